/*
 * Resets a forgotten password with a phone number and a verification code. onCreate builds the
 * views in initView, and initData then creates a 60-second countdown and sets the code request's
 * type once. Tapping the code view checks the phone number, disables the view and calls
 * sendCodePost. A code-1 reply starts the countdown, which re-enables the view when it ends; an
 * error or any other code re-enables it at once. The confirm button runs confirmData, which checks
 * every field in turn and calls resetPasswordPost; that closes the screen on code 1.
 */
package com.daldavia.mihajianshen.ui.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.base.BaseActivity;
import com.daldavia.mihajianshen.http.HttpUtil;
import com.daldavia.mihajianshen.javabean.ReqBase;
import com.daldavia.mihajianshen.javabean.req.ResetPasswordReq;
import com.daldavia.mihajianshen.javabean.req.SendCodeReq;
import com.daldavia.mihajianshen.javabean.res.ResetPasswordRes;
import com.daldavia.mihajianshen.javabean.res.SendCodeRes;
import com.daldavia.mihajianshen.utils.Tools;
import com.daldavia.mihajianshen.view.DeleteEditText;

import okhttp3.Call;

public class FindPasswordActivity extends BaseActivity implements View.OnClickListener {

    private TextView codeTv;
    private DeleteEditText idEt;
    private DeleteEditText codeEt;
    private DeleteEditText pwEt;
    private DeleteEditText confirmPwEt;
    /**
     * Both request objects are reused between taps. Only mobile changes on each code request,
     * because its type is set once in initData.
     */
    private ResetPasswordReq req = new ResetPasswordReq();
    private SendCodeReq sendCodeReq = new SendCodeReq();
    /**
     * Created in initData during onCreate, before any click can happen. sendCodePost's success
     * path therefore always has a timer to start.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        initView();
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_title_transparent_back:
                finish();
                break;
            case R.id.find_pw_tv_code:
                if (Tools.editTextIsEmpty(idEt)) {
                    Tools.showToast(FindPasswordActivity.this, "请输入手机号码！");
                } else {
                    if (Tools.isMobileNumber(idEt.getText().toString())) {
                        // Disabled before posting so repeated taps cannot send more requests while
                        // one is pending. It is enabled again by sendCodePost's error or non-1
                        // path, or by the timer's onFinish.
                        codeTv.setEnabled(false);
                        sendCodeReq.setMobile(idEt.getText().toString());
                        sendCodePost(sendCodeReq);
                    } else {
                        Tools.showToast(FindPasswordActivity.this, "请输入正确的手机号码！");
                    }
                }
                break;
            case R.id.find_pw_confirm:
                confirmData();
                break;
            default:
                break;
        }
    }

    private void confirmData() {
        // Checks stop at the first failure with a toast, in this order: empty phone, phone format,
        // empty code, empty password, password under 6 characters, empty confirmation,
        // confirmation under 6 characters, then mismatch. For example, "abcdef" and "abcdeg" both
        // pass the length checks but fail at the equality test.
        if (Tools.editTextIsEmpty(idEt)) {
            Tools.showToast(FindPasswordActivity.this, "请输入手机号码！");
            return;
        } else {
            if (Tools.isMobileNumber(idEt.getText().toString())) {
                req.setMobile(idEt.getText().toString());
                if (Tools.editTextIsEmpty(codeEt)) {
                    Tools.showToast(FindPasswordActivity.this, "请输入验证码！");
                    return;
                } else {
                    // The code is only checked for being non-empty. Its format is left to the
                    // server.
                    req.setCode(codeEt.getText().toString());
                    if (Tools.editTextIsEmpty(pwEt)) {
                        Tools.showToast(FindPasswordActivity.this, "请输入密码！");
                    } else if (pwEt.getText().toString().length() < 6) {
                        Tools.showToast(FindPasswordActivity.this, "请输入6至20位密码！");
                    } else {
                        if (Tools.editTextIsEmpty(confirmPwEt)) {
                            Tools.showToast(FindPasswordActivity.this, "请输入确认密码！");
                        } else if (confirmPwEt.getText().toString().length() < 6) {
                            Tools.showToast(FindPasswordActivity.this, "请输入6至20位确认密码！");
                        } else {
                            if (pwEt.getText().toString().equals(confirmPwEt.getText().toString())) {
                                req.setPassword(pwEt.getText().toString());
                                req.setRepassword(confirmPwEt.getText().toString());
                                resetPasswordPost(req);
                            } else {
                                Tools.showToast(FindPasswordActivity.this, "两次密码不一致，请重新输入！");
                            }
                        }
                    }
                }

            } else {
                Tools.showToast(FindPasswordActivity.this, "请输入正确的手机号码！");
                return;
            }

        }

    }

    private void resetPasswordPost(ReqBase req) {
        HttpUtil.post(this, "https://api.service.example/User/resetPassword", req, new HttpUtil.HttpUtilInterface() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("FindPasswordActivity", e.getMessage());
            }

            @Override
            public void onSuccess(int code, String response, int id) {
                // On code 1 the body is parsed, its message shown and the screen closed. Other
                // codes show the raw response, and the form stays filled so the user can retry.
                if (code == 1) {
                    ResetPasswordRes res = HttpUtil.getGson().fromJson(response, ResetPasswordRes.class);
                    Tools.showToast(FindPasswordActivity.this, res.getMsg());
                    finish();
                } else {
                    Tools.showToast(FindPasswordActivity.this, response);
                }
            }
        });
    }

    private void sendCodePost(ReqBase reqBase) {
        HttpUtil.post(this, "https://api.service.example/User/sendCode", reqBase, new HttpUtil.HttpUtilInterface() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("RegisterActivity", e.getMessage());
                codeTv.setEnabled(true);
            }

            @Override
            public void onSuccess(int code, String response, int id) {
                if (code == 1) {
                    // The countdown starts only after the server accepts the request, so a
                    // rejected request leaves the view usable right away.
                    countDownTimer.start();
                    SendCodeRes res = HttpUtil.getGson().fromJson(response, SendCodeRes.class);
                    Tools.showToast(FindPasswordActivity.this, res.getMsg());
                } else {
                    Tools.showToast(FindPasswordActivity.this, response);
                    codeTv.setEnabled(true);
                }
            }
        });
    }

    private void initView() {
        idEt = (DeleteEditText) findViewById(R.id.find_pw_et_id);
        codeEt = (DeleteEditText) findViewById(R.id.find_pw_et_code);
        pwEt = (DeleteEditText) findViewById(R.id.find_pw_et_pw);
        confirmPwEt = (DeleteEditText) findViewById(R.id.find_pw_et_confirm_pw);
        codeTv = (TextView) findViewById(R.id.find_pw_tv_code);
        codeTv.setOnClickListener(this);
        findViewById(R.id.find_pw_confirm).setOnClickListener(this);
        findViewById(R.id.base_title_transparent_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.base_title_transparent_name)).setText("找回密码");
    }

    private void initData() {
        // Runs for 60000 ms in total and ticks every 1000 ms, which gives about 60 label updates.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The division is integer division, so 59600 ms left shows 59. The label counts
                // down in whole seconds until onFinish replaces it.
                String time = millisUntilFinished / 1000 + "秒后重新获取";
                codeTv.setText(time);
            }

            @Override
            public void onFinish() {
                // Re-enables the view and resets its text so that another code can be requested.
                codeTv.setEnabled(true);
                codeTv.setText("重新获取验证码");
            }
        };
        // Code requests from this screen always carry type "2". This is set once here and never
        // changed in onClick.
        sendCodeReq.setType("2");
    }

}
