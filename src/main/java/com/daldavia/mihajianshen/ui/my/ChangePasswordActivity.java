/*
 * Lets a signed-in user change their password. initView binds the three password fields and the
 * save and back buttons, and saveData checks the inputs in a fixed order before filling the shared
 * request with the stored token and the old and new passwords. changePasswordPost sends that
 * request. When the reply has status 1, the screen wipes stored preferences, sends an exit
 * broadcast, opens the login screen with the previous account name and closes itself.
 */
package com.daldavia.mihajianshen.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.base.BaseActivity;
import com.daldavia.mihajianshen.http.HttpUtil;
import com.daldavia.mihajianshen.javabean.ReqBase;
import com.daldavia.mihajianshen.javabean.req.ResetPWDReq;
import com.daldavia.mihajianshen.javabean.res.CouponListRes;
import com.daldavia.mihajianshen.ui.login.LoginActivity;
import com.daldavia.mihajianshen.utils.SharedPreferencesUtil;
import com.daldavia.mihajianshen.utils.Tools;
import com.daldavia.mihajianshen.view.DeleteEditText;

import okhttp3.Call;

/**
 * 描述： 修改密码
 */

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {

    //旧密码
    private DeleteEditText oldPw;
    //新密码
    private DeleteEditText newPw;
    //确认密码
    private DeleteEditText confirmPw;
    /**
     * One request object is reused for every save; saveData overwrites its token and both
     * passwords before each post, so nothing from an earlier attempt is carried over.
     */
    private ResetPWDReq ResetPWDReq = new ResetPWDReq();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views are looked up only after setContentView, because findViewById returns nothing
        // before the layout is set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        initView();
    }
   /**
     * 修改密码
     */
    private void changePasswordPost(ReqBase reqBase) {
        HttpUtil.post(ChangePasswordActivity.this, "https://api.fitapp.example:3336/User/changePassword", reqBase, new HttpUtil.HttpUtilInterface() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure is only logged, so the user sees no message and can press save
                // again.
                Log.d("RegisterActivity", e.getMessage());
            }
            @Override
            public void onSuccess(int code, String response, int id) {
                // A code of 1 means the HTTP layer delivered a body; the JSON status inside
                // decides whether the change succeeded.
                if (code == 1) {
                    // The body is parsed with CouponListRes only to read its status and message
                    // fields.
                    CouponListRes res = HttpUtil.getGson().fromJson(response, CouponListRes.class);
                    if (res.getStatus() == 1) {
                        Tools.showToast(ChangePasswordActivity.this,res.getMsg()+"，请重新登录！");
                        // The account name is read before clearPreference wipes storage, so it can
                        // still be handed to the login screen.
                        String userid = SharedPreferencesUtil.getPrefString("account", "");
                        SharedPreferencesUtil.clearPreference();
                        Intent intent = new Intent(ChangePasswordActivity.this, LoginActivity.class);
                        intent.putExtra("userid", userid);
                        // The broadcast with type exit goes out before the login screen starts and
                        // this screen finishes.
                        sendBroadcast(new Intent("com.daldavia.shuiwu.register").putExtra("type", "exit"));
                        startActivity(intent);
                        finish();
                    } else {
                        Tools.showToast(ChangePasswordActivity.this, res.getMsg());
                    }
                }else{
                    // Any other code shows the raw response text as the toast.
                    Tools.showToast(ChangePasswordActivity.this, response);
                }
            }
        });
    }
    @Override
    public void onClick(View view) {
        // Only the save and back buttons are routed here; initView registers this listener on just
        // those two views.
        switch (view.getId()) {
            case R.id.setting_pw_save:
                saveData();
                break;
            case R.id.base_title_blue_back:
                finish();
                break;
            default:
                break;
        }
    }
    /**
     * The checks run in order: old password present, new password present and at least 6
     * characters, confirm present and at least 6 characters, then both entries equal. The first
     * failure shows its toast and nothing is sent. For example, a 5-character new password stops
     * at the new-password length toast before the confirm field is looked at.
     */
    private void saveData() {
        if (Tools.editTextIsEmpty(oldPw)) {
            Tools.showToast(ChangePasswordActivity.this, "请输入旧密码！");
        } else if (Tools.editTextIsEmpty(newPw)) {
            Tools.showToast(ChangePasswordActivity.this, "请输入密码！");
        } else if (newPw.getText().toString().length() >= 6) {
            if (Tools.editTextIsEmpty(confirmPw)) {
                Tools.showToast(ChangePasswordActivity.this, "请输入确认密码！");
            } else if (confirmPw.getText().toString().length() >= 6) {
                if (newPw.getText().toString().equals(confirmPw.getText().toString())) {
                    // The token comes from the preference key utoken, with an empty string as the
                    // default when it is missing.
                    ResetPWDReq.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));
                    // The confirm text is sent as the new password, which is the same value as
                    // newPw because the equality check has already passed.
                    ResetPWDReq.setNewPass(confirmPw.getText().toString());
                    ResetPWDReq.setOldPass(oldPw.getText().toString());
                    changePasswordPost(ResetPWDReq);
                } else {
                    Tools.showToast(ChangePasswordActivity.this, "两次密码不一致，请重新输入！");
                }
            } else {
                Tools.showToast(ChangePasswordActivity.this, "请输入6至20位确认密码！");
            }
        } else {
            Tools.showToast(ChangePasswordActivity.this, "请输入6至20位新密码！");
        }
    }
    private void initView() {
        // The casts assume the layout declares these ids as DeleteEditText.
        oldPw  = (DeleteEditText) findViewById(R.id.setting_pw_et_old_pw);
        newPw  = (DeleteEditText) findViewById(R.id.setting_pw_et_new_pw);
        confirmPw  = (DeleteEditText) findViewById(R.id.setting_et_confirm_pw);
        findViewById(R.id.base_title_blue_back).setOnClickListener(this);
        findViewById(R.id.setting_pw_save).setOnClickListener(this);
        ((TextView) (findViewById(R.id.base_title_blue_name))).setText("修改密码");
    }
}
