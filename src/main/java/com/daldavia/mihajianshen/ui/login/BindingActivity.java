/*
 * Links a third-party sign-in to a phone-number account, using the "type" and "openid" extras of
 * the Intent that opened this screen. onCreate wires four views to onClick, which closes the
 * screen, opens password recovery or registration, or calls bind. bind checks the phone and
 * password fields in order, fills the shared BindReq and passes it to bindReqPost. bindReqPost
 * posts the request. On a code-1 reply it saves the returned profile in shared preferences, starts
 * MainActivity and calls AppManager.finishAllActivity.
 */
package com.daldavia.mihajianshen.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.base.BaseActivity;
import com.daldavia.mihajianshen.dialog.DialogUtils;
import com.daldavia.mihajianshen.http.HttpUtil;
import com.daldavia.mihajianshen.javabean.ReqBase;
import com.daldavia.mihajianshen.javabean.req.BindReq;
import com.daldavia.mihajianshen.javabean.res.LoginRes;
import com.daldavia.mihajianshen.ui.MainActivity;
import com.daldavia.mihajianshen.utils.AppManager;
import com.daldavia.mihajianshen.utils.SharedPreferencesUtil;
import com.daldavia.mihajianshen.utils.Tools;
import com.daldavia.mihajianshen.view.DeleteEditText;

import okhttp3.Call;

public class BindingActivity extends BaseActivity implements View.OnClickListener {

    private DeleteEditText idEt;
    private DeleteEditText pwEt;
    private static final int MSG_USERID_FOUND = 1;
    private static final int MSG_LOGIN = 2;
    private static final int MSG_AUTH_CANCEL = 3;
    private static final int MSG_AUTH_ERROR = 4;
    private static final int MSG_AUTH_COMPLETE = 5;
    /**
     * One request object is reused for every tap. A new attempt overwrites its fields before
     * posting, so a retry sends the latest input.
     */
    private BindReq bindReq = new BindReq();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        idEt = (DeleteEditText) findViewById(R.id.binding_et_id);
        pwEt = (DeleteEditText) findViewById(R.id.binding_et_pw);
        findViewById(R.id.base_title_transparent_back).setOnClickListener(this);
        findViewById(R.id.binding_forget).setOnClickListener(this);
        findViewById(R.id.binding_binding).setOnClickListener(this);
        findViewById(R.id.binding_register).setOnClickListener(this);
        ((TextView) findViewById(R.id.base_title_transparent_name)).setText("绑定");
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Only the four ids wired in onCreate reach a case; any other id
        // falls to default and does nothing.
        switch (v.getId()) {
            case R.id.base_title_transparent_back:
                finish();
                break;
            case R.id.binding_forget:
                startActivity(new Intent(BindingActivity.this, FindPasswordActivity.class));
                break;
            case R.id.binding_binding:
                bind();
                break;
            case R.id.binding_register:
                startActivity(new Intent(BindingActivity.this, RegisterActivity.class));
                break;
            default:
                break;
        }
    }

    private void bind() {
        // Checks run in this order and stop at the first failure with a toast, before anything is
        // posted: empty phone, phone format, empty password, then a password shorter than 6
        // characters. For example, "12345" fails the length check and "123456" passes. Only this
        // lower bound is enforced here.
        if (Tools.editTextIsEmpty(idEt)) {
            Tools.showToast(BindingActivity.this, "请输入手机号码！");
        } else {
            if (Tools.isMobileNumber(idEt.getText().toString())) {
                bindReq.setMobile(idEt.getText().toString());
                if (Tools.editTextIsEmpty(pwEt)) {
                    Tools.showToast(BindingActivity.this, "请输入密码！");
                } else if (pwEt.getText().toString().length() < 6) {
                    Tools.showToast(BindingActivity.this, "请输入6至20位确认密码！");
                } else {
                    bindReq.setPassword(pwEt.getText().toString());
                    // type and openid come from the launching Intent. If an extra is absent,
                    // getStringExtra returns null and null goes into the request.
                    bindReq.setType(getIntent().getStringExtra("type"));
                    bindReq.setLat("");
                    bindReq.setLng("");
                    // Sends the token saved under "utoken" by an earlier successful bind, or the
                    // literal fallback when nothing is stored.
                    bindReq.setGtToken(SharedPreferencesUtil.getPrefString("utoken", "123456"));
                    //获取openid
                    bindReq.setOpenid(getIntent().getStringExtra("openid"));
                    bindReq.setClientType("2");
                    bindReqPost(bindReq);
                }
            } else {
                Tools.showToast(BindingActivity.this, "请输入正确的手机号码！");
            }
        }

    }

    private void bindReqPost(ReqBase reqBase) {
        // The callbacks run after the response arrives, so bind has already returned by then. The
        // error path only logs.
        HttpUtil.post(this, "https://api.service.example/User/bindOther", reqBase, new HttpUtil.HttpUtilInterface() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("LoginActivity", e.getMessage());
            }

            @Override
            public void onSuccess(int code, String response, int id) {
                DialogUtils.DismissLoadingDialog();
                // Only code 1 counts as success, and only then is the body parsed as LoginRes. Any
                // other code shows the raw response text as a toast.
                if (code == 1) {
                    LoginRes res = HttpUtil.getGson().fromJson(response, LoginRes.class);
                    Tools.showToast(BindingActivity.this, res.getMsg());
                    // Stores the profile under these keys. "utoken" written here is the value that
                    // a later bind sends back.
                    SharedPreferencesUtil.setPrefString("userId", res.getInfo().getId());
                    SharedPreferencesUtil.setPrefString("Sex", res.getInfo().getSex());
                    SharedPreferencesUtil.setPrefString("account", res.getInfo().getMobile());
                    SharedPreferencesUtil.setPrefString("nickname", res.getInfo().getNickname());
                    SharedPreferencesUtil.setPrefString("avatar", res.getInfo().getFile_path());
                    SharedPreferencesUtil.setPrefString("userSex", res.getInfo().getMoney());
                    SharedPreferencesUtil.setPrefString("utoken", res.getInfo().getU_token());
                    SharedPreferencesUtil.setPrefString("isVip", res.getInfo().getVip_grade());
                    // MainActivity is requested before finishAllActivity runs, so the start is
                    // already issued when the tracked activities are finished.
                    startActivity(new Intent(BindingActivity.this, MainActivity.class));
                    AppManager.getAppManager().finishAllActivity();
                } else {
                    Tools.showToast(BindingActivity.this, response);
                }
            }
        });
    }
}
