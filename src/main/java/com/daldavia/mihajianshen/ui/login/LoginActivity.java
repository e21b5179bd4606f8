/*
 * Drives the sign-in screen. Password login posts the phone number and password to the account
 * service. The QQ and WeChat buttons authorize through ShareSDK and then post the platform's
 * openid to a second endpoint. onCreate fills loginReq with device and location fields once, so
 * each password attempt only adds mobile and password before loginPost. Third-party results arrive
 * through the PlatformActionListener callbacks, which share userId and type with loginotherPost;
 * type, set by the tapped button, decides whether the openid comes straight from the platform
 * database or from an extra QQ request. On success either path stores the returned profile in
 * shared preferences and opens MainActivity.
 */
package com.daldavia.mihajianshen.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.daldavia.mihajianshen.MyApplication;
import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.common.ConstantString;
import com.daldavia.mihajianshen.dialog.DialogUtils;
import com.daldavia.mihajianshen.http.HttpUtil;
import com.daldavia.mihajianshen.javabean.ReqBase;
import com.daldavia.mihajianshen.javabean.req.LoginReq;
import com.daldavia.mihajianshen.javabean.req.LoginotherReq;
import com.daldavia.mihajianshen.javabean.res.LoginRes;
import com.daldavia.mihajianshen.ui.MainActivity;
import com.daldavia.mihajianshen.utils.AppManager;
import com.daldavia.mihajianshen.utils.NetworkTools;
import com.daldavia.mihajianshen.utils.SharedPreferencesUtil;
import com.daldavia.mihajianshen.utils.Tools;
import com.daldavia.mihajianshen.view.DeleteEditText;
import com.mob.MobSDK;
import com.mob.tools.utils.UIHandler;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

public class LoginActivity extends Activity implements View.OnClickListener, Handler.Callback, PlatformActionListener{

    /**
     * What-codes for messages posted through UIHandler and dispatched in handleMessage; only their
     * being distinct from one another matters.
     */
    private static final int MSG_AUTH_COMPLETE = 5;
    private static final int MSG_AUTH_CANCEL = 3;
    private static final int MSG_AUTH_ERROR= 4;
    private static final int MSG_USERID_FOUND = 1;
    private static final int MSG_LOGIN = 2;

    private LinearLayout login_ll;
    private LinearLayout pw_ll;
    private TextView register;
    SpannableString msp = null;
    private DeleteEditText idEt;
    private DeleteEditText pwEt;
    /**
     * Built once and reused for every attempt, so the fields set in onCreate persist across
     * retries; mobile is only overwritten when the entry passes the mobile-number check, so an
     * entry that fails it keeps whatever value was set before.
     */
    private LoginReq loginReq = new LoginReq();
    private LoginotherReq loginotherReq = new LoginotherReq();
    /**
     * Third-party openid, written by login, onComplete and the QQ lookup callback, then sent in
     * loginotherReq or passed to BindingActivity.
     */
    private String userId;
    /**
     * "1" for QQ and "2" for WeChat. It is set in onClick before authorization starts, because
     * onComplete reads it to choose how the openid is obtained.
     */
    private String type;
    private Platform wx;
    private Platform qq;
    private String access_token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_login);
        // The Mob SDK is initialized here, before any ShareSDK.getPlatform call made from onClick.
        MobSDK.init(this, ConstantString.MOB_SDK_KEY);
        // Registering with AppManager lets finishAllActivity close this screen after login;
        // onDestroy removes the entry again.
        AppManager.getAppManager().addActivity(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        initView();

        // The push channel id saved under "channelId" is sent as the request's gtToken; an empty
        // string is sent when none was saved.
        SharedPreferences sp = getSharedPreferences("sp_demo", Context.MODE_WORLD_READABLE | Context.MODE_MULTI_PROCESS);
        loginReq.setGtToken(sp.getString("channelId", ""));
        loginReq.setLast_login_ip(Tools.getHostIP());
        loginReq.setClientType(String.valueOf(2));
        loginReq.setLat(SharedPreferencesUtil.getPrefString("latitude", ""));
        loginReq.setLng(SharedPreferencesUtil.getPrefString("longitude", ""));

        // Pressing Enter in the password field runs the same network check and validation as the
        // login button. Only ACTION_DOWN counts, so one key press does not submit twice.
        pwEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (i ==KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN){
                    if (NetworkTools.isNetworkAvailable(LoginActivity.this)){
                        confirmData();
                    }else{
                        Tools.showToast(LoginActivity.this,"没有网络");
                    }
                }
                // Returning false lets the key event continue to the field's default handling.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_forget:
                startActivity(new Intent(this, FindPasswordActivity.class));
                break;
            case R.id.login_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.login_login:
                if (NetworkTools.isNetworkAvailable(this)){
                    confirmData();
                }else{
                    Tools.showToast(this,"没有网络");
                }
                break;
            case R.id.login_qq:
                type = "1";
                qq = ShareSDK.getPlatform(QQ.NAME);
                authorize(qq, true);
                break;
            case R.id.login_wx:
                type = "2";
                wx = ShareSDK.getPlatform(Wechat.NAME);
                authorize(wx, true);
                break;
            default:
                break;
        }
    }

    /**
     * When the platform already holds a valid authorization, the account is removed and the method
     * returns without requesting anything, so the user must tap again to start a fresh
     * authorization.
     */
    private void authorize(Platform plat, Boolean isSSO) {
        if (plat.isAuthValid()) {
            plat.removeAccount(true);
            return;
        }
        // A userId left in the platform database from an earlier session triggers a toast and
        // login(). Execution still falls through to showUser, so onComplete runs as well.
        if (!TextUtils.isEmpty(plat.getDb().getUserId())) {
            UIHandler.sendEmptyMessage(MSG_USERID_FOUND, this);
            login(plat.getName(), plat.getDb().getUserId(), null);
        }
        plat.setPlatformActionListener(this);
        plat.SSOSetting(isSSO);
        // showUser(null) fetches the authorized user's own profile. The result comes back through
        // onComplete, onError or onCancel with ACTION_USER_INFOR.
        plat.showUser(null);
    }

    /**
     * Only records openId in userId and posts MSG_LOGIN; the plat and userInfo arguments are not
     * read.
     */
    private void login(String plat, String openId, HashMap<String, Object> userInfo) {
        Message msg = new Message();
        msg.what = MSG_LOGIN;
        userId = openId;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * The checks run in order and the first failure returns with a toast. Only a minimum password
     * length of 6 is checked: a 5-character password shows the range toast, while 25 characters
     * pass.
     */
    private void confirmData() {
        if (Tools.editTextIsEmpty(idEt)) {
            Tools.showToast(this, "请输入账号！");
            return;
        } else {
            if (Tools.isMobileNumber(idEt.getText().toString())) {
                loginReq.setMobile(idEt.getText().toString());
            }
        }
        if (Tools.editTextIsEmpty(pwEt)) {
            Tools.showToast(this, "请输入密码！");
            return;
        } else if (pwEt.getText().toString().length() < 6) {
            Tools.showToast(this, "请输入6-20位密码！");
            return;
        } else {
            // 把获取到的密码传过去对照
            loginReq.setPassword(pwEt.getText().toString());
        }
        // The loading dialog shown here is dismissed by both callbacks of loginPost.
        DialogUtils.startLoadingDialog(this);

        loginPost(loginReq);
    }

    private void loginPost(ReqBase reqBase) {
        String url = "https://api.example/User/login";
        // HttpUtil reports the outer status. Only 1 is parsed as LoginRes; any other status shows
        // the raw response text.
        HttpUtil.post(url, reqBase, new HttpUtil.HttpUtilInterface() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DialogUtils.DismissLoadingDialog();
                Log.d("LoginActivity", e.getMessage());
            }

            @Override
            public void onSuccess(int status, String response, int id) {
                DialogUtils.DismissLoadingDialog();
                if (status == 1) {
                    LoginRes res = HttpUtil.getGson().fromJson(response, LoginRes.class);
                    Tools.showToast(LoginActivity.this, res.getMsg());
                    SharedPreferencesUtil.setPrefString("userId", res.getInfo().getId());
                    SharedPreferencesUtil.setPrefString("Sex", res.getInfo().getSex());
                    SharedPreferencesUtil.setPrefString("account", res.getInfo().getMobile());
                    SharedPreferencesUtil.setPrefString("nickname", res.getInfo().getNickname());
                    SharedPreferencesUtil.setPrefString("avatar", res.getInfo().getFile_path());
                    SharedPreferencesUtil.setPrefString("userSex", res.getInfo().getMoney());
                    SharedPreferencesUtil.setPrefString("utoken", res.getInfo().getU_token());
                    SharedPreferencesUtil.setPrefString("isVip", res.getInfo().getVip_grade());
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));

                    // Tracked activities are closed only after MainActivity has been started, and
                    // finish() ends this screen.
                    AppManager.getAppManager().finishAllActivity();
                    finish();//销毁当前登录界面
                } else {
                    Tools.showToast(LoginActivity.this, response);
                }
            }
        });
    }

    /**
     * An outer status of 1 with an inner status of 1 stores the profile and opens MainActivity;
     * isVip is not written on this path and this screen stays open. Any other outer status shows
     * the response and opens BindingActivity with the openid and type.
     */
    private void loginotherPost(ReqBase reqBase) {
        String url = "https://api.example/User/loginOther";

        HttpUtil.post(url, reqBase, new HttpUtil.HttpUtilInterface() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("LoginActivity", e.getMessage());
            }

            @Override
            public void onSuccess(int status, String response, int id) {
                DialogUtils.DismissLoadingDialog();
                if (status == 1) {
                    LoginRes res = HttpUtil.getGson().fromJson(response, LoginRes.class);
                    Tools.showToast(LoginActivity.this, res.getMsg());
                    if(res.getStatus()==1){
                        SharedPreferencesUtil.setPrefString("userId", res.getInfo().getId());
                        SharedPreferencesUtil.setPrefString("Sex", res.getInfo().getSex());
                        SharedPreferencesUtil.setPrefString("account", res.getInfo().getMobile());
                        SharedPreferencesUtil.setPrefString("nickname", res.getInfo().getNickname());
                        SharedPreferencesUtil.setPrefString("avatar", res.getInfo().getFile_path());
                        SharedPreferencesUtil.setPrefString("userSex", res.getInfo().getMoney());
                        SharedPreferencesUtil.setPrefString("utoken", res.getInfo().getU_token());
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    }
                } else {
                    Tools.showToast(LoginActivity.this, response);
                    Intent intent = new Intent(LoginActivity.this, BindingActivity.class);
                    intent.putExtra("openid", userId);
                    intent.putExtra("type",type);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Binds the input fields and wires every button to onClick.
     */
    private void initView() {
        idEt = (DeleteEditText) findViewById(R.id.login_id);
        pwEt = (DeleteEditText) findViewById(R.id.login_pw);
        login_ll = (LinearLayout) findViewById(R.id.login_ll);
        pw_ll = (LinearLayout) findViewById(R.id.pw_ll);
        register = (TextView) findViewById(R.id.login_register);
        // An alpha of 13 out of 255 leaves the two input row backgrounds about 5% opaque.
        login_ll.getBackground().setAlpha(13);
        pw_ll.getBackground().setAlpha(13);

        msp = new SpannableString("立即注册");
        // The span covers characters 0 to 4, which is the whole four-character string.
        msp.setSpan(new UnderlineSpan(), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A previously saved userName pre-fills the account field.
        if (!SharedPreferencesUtil.getPrefString("userName", "").equals("")) {
            idEt.setText(SharedPreferencesUtil.getPrefString("userName", ""));
        }
        findViewById(R.id.login_forget).setOnClickListener(this);
        findViewById(R.id.login_register).setOnClickListener(this);
        findViewById(R.id.login_login).setOnClickListener(this);
        findViewById(R.id.login_qq).setOnClickListener(this);
        findViewById(R.id.login_wx).setOnClickListener(this);
    }

    /**
     * Only ACTION_USER_INFOR results continue, and by then the platform database holds the user id
     * and access token.
     */
    public void onComplete(Platform platform, int action,
                           HashMap<String, Object> res) {
        DialogUtils.DismissLoadingDialog();
        if (action == Platform.ACTION_USER_INFOR) {
            String userName = platform.getDb().getUserName();
            userId = platform.getDb().getUserId();

            access_token = platform.getDb().getToken();

            // WeChat ("2") uses the platform's userId directly as the openid. Any other type,
            // meaning QQ here, first asks graph.qq.com for the openid.
            if(type!=null && type.equals("2")){
                loginotherReq.setOpenid(userId);
                loginotherReq.setType(type);
                // The gtToken comes from the stored "utoken", or "123456" when none is stored.
                loginotherReq.setGtToken(SharedPreferencesUtil.getPrefString("utoken", "123456"));
                loginotherReq.setClientType(String.valueOf(2));
                loginotherPost(loginotherReq);
            }else{
                String url="https://graph.qq.com/oauth2.0/me";
                OkHttpUtils
                        .get()
                        .url(url)
                        .addParams("access_token", access_token)
                        .addParams("unionid", "1")
                        .build()
                        .execute(new StringCallback() {
                            // On failure nothing is logged or shown, and loginotherPost is never
                            // called.
                            @Override
                            public void onError(Call call, Exception e, int id) {

                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Log.d("LoginActivity", "getqingqiu>"+response);
                                // 从返回内容中截取 openid
                                userId = response;
                                // The openid is cut from the text after the last colon, taking the
                                // part between the first pair of quotes. For example, a tail of
                                // :"abc"} becomes "abc"}, which splits on quotes into "", abc and
                                // }, and index 1 gives abc.
                                String[] colonParts = userId.split(":");
                                userId = colonParts[colonParts.length-1];
                                String[] quoteParts = userId.split("\"");
                                userId = quoteParts[1];

                                loginotherReq.setOpenid(userId);
                                loginotherReq.setType(type);
                                loginotherReq.setGtToken(SharedPreferencesUtil.getPrefString("utoken", "123456"));
                                loginotherReq.setClientType(String.valueOf(2));
                                loginotherPost(loginotherReq);
                            }
                        });
            }
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        DialogUtils.DismissLoadingDialog();
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
        }
        t.printStackTrace();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        DialogUtils.DismissLoadingDialog();
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch(msg.what) {
            case MSG_USERID_FOUND: {
                Toast.makeText(this, R.string.userid_found, Toast.LENGTH_SHORT).show();
            }
            break;
            case MSG_LOGIN: {
                String text = getString(R.string.logining, msg.obj);
                System.out.println("---------------");
            }
            break;
            case MSG_AUTH_CANCEL: {
                Toast.makeText(this, R.string.auth_cancel, Toast.LENGTH_SHORT).show();
                System.out.println("-------MSG_AUTH_CANCEL--------");
            }
            break;
            case MSG_AUTH_ERROR: {
                Toast.makeText(this, R.string.auth_error, Toast.LENGTH_SHORT).show();
                System.out.println("-------MSG_AUTH_ERROR--------");
            }
            break;
            case MSG_AUTH_COMPLETE: {
                Toast.makeText(this, R.string.auth_complete, Toast.LENGTH_SHORT).show();
                System.out.println("--------MSG_AUTH_COMPLETE-------");
            }
            break;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the login screen clears the application-wide isForcedOut flag before AppManager
        // drops this activity.
        MyApplication.isForcedOut=false;
        AppManager.getAppManager().finishActivity(this);

    }
}
