/*
 * First step of sign-up. Collects a phone number, an SMS code and a password entered twice, asks
 * the server to send a code, then verifies the code before passing all three values to
 * RegisterSubmitActivity. The code button is disabled when a send goes out and is enabled again
 * either by a failed request or by the 60-second countdown, which starts only after the server
 * accepts the send. initData must run before any tap, because sendCodePost uses countDownTimer and
 * relies on the request type set there.
 */
package com.daldavia.mihajianshen.ui.login;

import android.content.Intent;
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
import com.daldavia.mihajianshen.javabean.req.SendCodeReq;
import com.daldavia.mihajianshen.javabean.req.VerifyCodeReq;
import com.daldavia.mihajianshen.javabean.res.SendCodeRes;
import com.daldavia.mihajianshen.javabean.res.VerifyCodeRes;
import com.daldavia.mihajianshen.utils.Tools;
import com.daldavia.mihajianshen.view.DeleteEditText;

import okhttp3.Call;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
	private TextView codeTv;
	private DeleteEditText idEt, codeEt, pwEt, confirmPwEt;
	private CountDownTimer countDownTimer;
	/**
	 * Its type is set once in initData; the mobile number is replaced on each send.
	 */
	private SendCodeReq sendCodeReq=new SendCodeReq();
	private VerifyCodeReq verifyCodeReq=new VerifyCodeReq();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.activity_register);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		initView();
		initData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.base_title_blue_back:
			finish();
			break;
		case R.id.register_tv_code:
			if (Tools.editTextIsEmpty(idEt)) {
				Tools.showToast(this, "请输入手机号码！");
				return;
			} else if (Tools.isMobileNumber(idEt.getText().toString())) {
				// 调用发送验证码的接口发送验证码
				this.sendCodeReq.setMobile(idEt.getText().toString());
				// Disabling the button before the post stops repeated taps from sending several
				// codes while one request is pending.
				codeTv.setEnabled(false);
				sendCodePost(sendCodeReq);
			} else {
				Tools.showToast(this, "请输入正确的手机号码！");
				return;
			}
			break;
		case R.id.register_register:
			confirmRegisterData();
			break;
		default:
			break;
		}
	}

    private void sendCodePost(ReqBase reqBase) {
	String url = "https://api.example/User/sendCode";
	HttpUtil.post(this, url, reqBase, new HttpUtil.HttpUtilInterface() {
	    @Override
	    public void onError(Call call, Exception e, int id) {
		Log.d("RegisterActivity", e.getMessage());
		codeTv.setEnabled(true);
	    }

	    @Override
	    public void onSuccess(int status, String response, int id) {
		if (status == 1) {
		    // The countdown starts only on outer status 1, so a rejected send re-enables the
		    // button at once instead of locking it for 60 seconds.
		    countDownTimer.start();
		    SendCodeRes res = HttpUtil.getGson().fromJson(response, SendCodeRes.class);

		    Tools.showToast(RegisterActivity.this, res.getMsg());
		} else {
		    Tools.showToast(RegisterActivity.this, response);
		    codeTv.setEnabled(true);
		}
	    }
	});
    }
    /**
     * Only mobile and code are sent. The passwords travel to RegisterSubmitActivity as extras
     * after the server accepts the code.
     */
    private void verifyCodePost(ReqBase reqBase) {
		String url = "https://api.example/User/verifyCode";
		HttpUtil.post(this, url, reqBase, new HttpUtil.HttpUtilInterface() {
			@Override
			public void onError(Call call, Exception e, int id) {
				Log.d("RegisterActivity", e.getMessage());
				codeTv.setEnabled(true);
			}
			@Override
			public void onSuccess(int status, String response, int id) {
				if (status == 1) {
					VerifyCodeRes res = HttpUtil.getGson().fromJson(response, VerifyCodeRes.class);
					if(res.getStatus()==1){
					// The confirmation password is passed, which equals pwEt because
					// confirmRegisterData checked that both match.
					startActivity(new Intent(RegisterActivity.this, RegisterSubmitActivity.class)
							.putExtra("PhoneNumber", idEt.getText().toString())
							.putExtra("VerCode", codeEt.getText().toString())
							.putExtra("PassWord", confirmPwEt.getText().toString()));
					}else{
						Tools.showToast(RegisterActivity.this, res.getMsg());
					}
				}else{
					Tools.showToast(RegisterActivity.this, response);//请求失败的
					codeTv.setEnabled(true);
				}
			}
		});
	}

	/**
	 * Each check returns with a toast on its first failure. Both password fields need at least 6
	 * characters and must match before verifyCodePost is called.
	 */
	private void confirmRegisterData() {
		if (Tools.editTextIsEmpty(idEt)) {
			Tools.showToast(this, "请输入手机号码！");
			return;
		} else if (!Tools.isMobileNumber(idEt.getText().toString())) {
			Tools.showToast(this, "请输入正确的手机号码！");
			return;
		} else {
			verifyCodeReq.setMobile(idEt.getText().toString());
		}

		if (Tools.editTextIsEmpty(codeEt)) {
			Tools.showToast(this, "请输入验证码！");
			return;
		}else{
			verifyCodeReq.setCode(codeEt.getText().toString());
		}

		if (Tools.editTextIsEmpty(pwEt)) {
			Tools.showToast(this, "请输入密码！");
			return;
		} else if (pwEt.getText().toString().length() < 6) {
			Tools.showToast(this, "请输入6至20位密码！");
			return;
		}
		if (Tools.editTextIsEmpty(confirmPwEt)) {
			Tools.showToast(this, "请输入确认密码！");
			return;
		}else if(confirmPwEt.getText().toString().length() < 6){
			Tools.showToast(this, "请输入6至20位确认密码！");
			return;
		}
		if (!pwEt.getText().toString().equals(confirmPwEt.getText().toString())) {
			Tools.showToast(this, "两次密码不一致，请重新输入！");
		} else {
			verifyCodePost(verifyCodeReq);
		}
	}

	private void initView() {
		codeTv = (TextView) findViewById(R.id.register_tv_code);
		idEt = (DeleteEditText) findViewById(R.id.register_et_id);
		codeEt = (DeleteEditText) findViewById(R.id.register_et_code);
		pwEt = (DeleteEditText) findViewById(R.id.register_et_pw);
		confirmPwEt = (DeleteEditText) findViewById(R.id.register_et_confirm_pw);
		codeTv.setOnClickListener(this);
		findViewById(R.id.register_register).setOnClickListener(this);
		findViewById(R.id.base_title_blue_back).setOnClickListener(this);
	}

	private void initData() {
		// 获取验证码，倒计时
		countDownTimer = new CountDownTimer(60000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				String time = millisUntilFinished / 1000 + "秒后重新获取";
				codeTv.setText(time);
			}

			@Override
			public void onFinish() {
				codeTv.setEnabled(true);
				codeTv.setText("重新获取验证码");
			}
		};

		sendCodeReq.setType(String.valueOf(1));
	}
}
