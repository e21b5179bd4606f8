/*
 * Runs a top-up screen where the user picks WeChat Pay, Alipay or a prepaid card and sends the
 * matching request to the backend. The "from" intent extra switches between a free-amount top-up
 * and a fixed-price membership renewal or joining, whose request bean arrives serialized in the
 * intent. For WeChat and Alipay the server reply carries signed order data, which goes to the
 * WeChat SDK or, on a background thread, to the Alipay PayTask, whose result returns to the UI
 * thread through mHandler. The source is also saved under "wxType" in shared preferences, so the
 * Alipay result handler can tell a membership payment from a plain top-up. payType and orderInfo
 * are shared between click handling, network callbacks and the payment thread.
 */
package com.daldavia.mihajianshen.ui.my.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.alipay.sdk.app.PayTask;
import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.base.BaseActivity;
import com.daldavia.mihajianshen.dialog.DialogUtils;
import com.daldavia.mihajianshen.http.HttpUtil;
import com.daldavia.mihajianshen.javabean.ReqBase;
import com.daldavia.mihajianshen.javabean.req.BecomeVipReq;
import com.daldavia.mihajianshen.javabean.req.ReChargeReq;
import com.daldavia.mihajianshen.javabean.req.RenewReq;
import com.daldavia.mihajianshen.javabean.req.WxPayReq;
import com.daldavia.mihajianshen.javabean.res.AliPayRes;
import com.daldavia.mihajianshen.javabean.res.AuthResult;
import com.daldavia.mihajianshen.javabean.res.PayResult;
import com.daldavia.mihajianshen.javabean.res.ReChargeRes;
import com.daldavia.mihajianshen.javabean.res.WxPayRes;
import com.daldavia.mihajianshen.utils.AppManager;
import com.daldavia.mihajianshen.utils.SharedPreferencesUtil;
import com.daldavia.mihajianshen.utils.Tools;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Acts as the click listener for the three method rows, the confirm button and the back arrow. It
 * is also a ShareSDK PlatformActionListener, whose callbacks at the end only show toasts and close
 * the screen.
 */
public class PayActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener {

    private TextView wxTv, alpayTv, greyCornerTv, tvLine;
    private ImageView wxIv, alpayIv, greyCornerIv, wxSelectIv, alpaySelectIv, greyCornerSelectIv;
    private EditText moneyEt, numberEt, pwEt;
    private LinearLayout wxLL, alpayLL, lipinLL, payLL, greyCornerLL;
    private IWXAPI api;
    /**
     * Selected method: 1 is WeChat, 2 is Alipay, 3 is the prepaid card. It starts at 1 to match
     * the selectedWx() call in onCreate, and renewOrJoinPost reads it again when the reply arrives
     * to decide which response type to parse.
     */
    private int payType = 1;
    /**
     * Reused for every card recharge. The token is set once in onCreate, and the card number and
     * password are overwritten on each confirm.
     */
    private ReChargeReq reChargeReq = new ReChargeReq();
    /**
     * Shared by both WeChat and Alipay top-ups. Only the type field ("2" or "1") and the endpoint
     * callback tell them apart.
     */
    private WxPayReq wxPayReq = new WxPayReq();
    /**
     * Signed order string from the server. A network callback writes it before starting the thread
     * that runs payRunnable, which reads it.
     */
    String orderInfo = "";
    /**
     * Null for a plain top-up, "renew" or "join" for membership. The "" initializer is always
     * replaced in onCreate, because getStringExtra returns null when the extra is absent.
     */
    private String from = "";
    /**
     * Set only when from is "join", and null otherwise.
     */
    private BecomeVipReq becomeVipReq;
    /**
     * Set only when from is "renew", and null otherwise.
     */
    private RenewReq renewReq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);

        // initView must run first, because selectedWx and the switch below use the view fields it
        // binds.
        initView();
        // Makes the highlighted row agree with the initial payType of 1.
        selectedWx();
        // Falls back to an empty token when nothing is stored under "utoken".
        reChargeReq.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));

        // 获取WeChatAPI
        api = WXAPIFactory.createWXAPI(this, null);
        // 将该应用注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");

        from = getIntent().getStringExtra("from");

        if (from != null) {
            //存储来源
            SharedPreferencesUtil.setPrefString("wxType", from);

            // In both membership cases the card row is hidden, so payType can only become 1 or 2.
            // The amount field is filled from the bean and disabled. Any other non-null value
            // matches no case and leaves both beans null, so confirming with WeChat or Alipay then
            // sends nothing, because neither equality check in onClick passes.
            switch (from) {
                case "renew":
                    lipinLL.setVisibility(View.GONE);
                    tvLine.setVisibility(View.GONE);
                    // The cast depends on the caller putting a RenewReq under "renewBean". The
                    // token is refreshed on the bean before it is sent.
                    renewReq = (RenewReq) getIntent().getSerializableExtra("renewBean");
                    renewReq.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));
                    // The field is for display only, because the membership path sends the bean's
                    // own amount and never reads moneyEt.
                    moneyEt.setText(Tools.getTwoDecimalPointString(renewReq.getMoney()));
                    moneyEt.setEnabled(false);
                    break;
                case "join":
                    lipinLL.setVisibility(View.GONE);
                    becomeVipReq = (BecomeVipReq) getIntent().getSerializableExtra("vipBean");
                    becomeVipReq.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));
                    moneyEt.setText(Tools.getTwoDecimalPointString(becomeVipReq.getPrice()));
                    moneyEt.setEnabled(false);
                    tvLine.setVisibility(View.GONE);
                    break;
            }
        } else {
            // Clearing "wxType" stops a "join" or "renew" value left by an earlier visit from
            // sending a plain top-up's Alipay success to RenewVIPActivity.
            SharedPreferencesUtil.setPrefString("wxType", "");
            lipinLL.setVisibility(View.VISIBLE);
            tvLine.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_title_blue_back:
                finish();
                break;
            case R.id.pay_ll_wx:
                // Row clicks only record the method and restyle the rows. Nothing is sent until
                // confirm_pay.
                payType = 1;
                selectedWx();
                break;
            case R.id.pay_ll_alpay:
                payType = 2;
                selectedAlpay();
                break;
            case R.id.pay_ll_lipin:
                payType = 3;
                selectedLipin();
                break;
            case R.id.confirm_pay:
                switch (payType) {
                    case 1:
                        if (from != null) {
                            if (from.equals("renew")) {
                                // On membership requests, type "2" marks WeChat and "1" marks
                                // Alipay, the same codes wxPayReq uses.
                                renewReq.setType("2");
                                renewOrJoinPost("https://api.backend.example:3336/User/renew", renewReq);

                            } else if (from.equals("join")) {
                                becomeVipReq.setType("2");
                                renewOrJoinPost("https://api.backend.example:3336/User/becomeVip", becomeVipReq);
                            }
                        } else {
                            // The amount must be non-empty and parse to a positive number. For
                            // example, "0.00" parses to 0.0 and gets the "greater than 0" toast.
                            if (Tools.editTextIsEmpty(moneyEt)) {
                                Tools.showToast(this, "请输入充值金额");
                                return;
                            }
                            if (Double.parseDouble(moneyEt.getText().toString()) <= 0) {
                                Tools.showToast(this, "请输入大于0的充值金额");
                                return;
                            }
                            wxPayReq.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));
                            // The raw text is sent as typed, not the parsed double, so "5.5" goes
                            // out as "5.5".
                            wxPayReq.setMoney(moneyEt.getText().toString());
                            wxPayReq.setIp(Tools.getHostIP());
                            wxPayReq.setType("2");
                            wxPayPost(wxPayReq);
                        }
                        break;
                    case 2:
                        if (from != null) {
                            if (from.equals("renew")) {
                                renewReq.setType("1");
                                renewOrJoinPost("https://api.backend.example:3336/User/renew", renewReq);

                            } else if (from.equals("join")) {
                                becomeVipReq.setType("1");
                                renewOrJoinPost("https://api.backend.example:3336/User/becomeVip", becomeVipReq);
                            }
                        } else {
                            if (Tools.editTextIsEmpty(moneyEt)) {
                                Tools.showToast(this, "请输入充值金额");
                                return;
                            }
                            if (Double.parseDouble(moneyEt.getText().toString()) <= 0) {
                                Tools.showToast(this, "请输入大于0的充值金额");
                                return;
                            }
                            wxPayReq.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));
                            wxPayReq.setMoney(moneyEt.getText().toString());
                            wxPayReq.setIp(Tools.getHostIP());
                            wxPayReq.setType("1");
                            // Alipay top-ups reuse the WxPayReq object and the same endpoint as
                            // wxPayPost. Only the type value and the response parsing differ.
                            aliPayPost(wxPayReq);
                        }
                        break;
                    case 3:
                        // Card checks use length only: at least 16 characters for the number and 6
                        // for the password. A 15-character number stops at the format-error toast,
                        // and the checks run in this order.
                        if (Tools.editTextIsEmpty(numberEt)) {
                            Tools.showToast(this, "请输入充值卡卡号");
                            return;
                        }
                        if (numberEt.getText().length() < 16) {
                            Tools.showToast(this, "充值卡卡号格式错误");
                            return;
                        }
                        if (Tools.editTextIsEmpty(pwEt)) {
                            Tools.showToast(this, "请输入充值卡密码");
                            return;
                        }
                        if (pwEt.getText().length() < 6) {
                            Tools.showToast(this, "充值卡密码格式错误");
                            return;
                        }
                        reChargeReq.setCard_num(numberEt.getText().toString());
                        reChargeReq.setPassword(pwEt.getText().toString());
                        reChargePost(reChargeReq);
                        break;
                    default:
                        Tools.showToast(this, "请选择支付方式");
                        break;
                }
                break;
        }
    }

    /**
     * 续费或者加入支付
     *
     * @param url
     * @param reqBase
     */
    private void renewOrJoinPost(String url, ReqBase reqBase) {
        // Posts the membership bean, with this activity passed to HttpUtil. Failures are only
        // logged, so the user sees no message.
        HttpUtil.post(this, url, reqBase, new HttpUtil.HttpUtilInterface() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("PayActivity", "renewOrJoinPost" + e.getMessage());
            }

            @Override
            public void onSuccess(int code, String response, int id) {
                // Server code 1 means the order was created. Any other code shows the raw response
                // body as a toast.
                if (code == 1) {
                    // Branches on payType as it is when the reply arrives. For Alipay, info.str is
                    // the order string, and for WeChat it is an object holding the signed fields.
                    if (payType == 2) {
                        AliPayRes res = HttpUtil.getGson().fromJson(response, AliPayRes.class);
                        orderInfo = res.getInfo().getStr();
                        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on its own
                        // thread and not on the UI thread.
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } else if (payType == 1) {
                        WxPayRes res = HttpUtil.getGson().fromJson(response, WxPayRes.class);
                        PayReq req = new PayReq();
                        req.appId = res.getInfo().getStr().getAppid();
                        req.partnerId = res.getInfo().getStr().getPartnerid();
                        req.prepayId = res.getInfo().getStr().getPrepayid();
                        req.nonceStr = res.getInfo().getStr().getNoncestr();
                        // PayReq.timeStamp is a String, so the numeric timestamp is converted
                        // here.
                        req.timeStamp = String.valueOf(res.getInfo().getStr().getTimestamp());
                        req.packageValue = res.getInfo().getStr().getPackageX();
                        req.sign = res.getInfo().getStr().getSign();

                        // Hands the signed request to the WeChat app. Its result is not handled in
                        // this class.
                        api.sendReq(req);
                    }
                } else {
                    Tools.showToast(PayActivity.this, response);
                }
            }
        });
    }


    /**
     * Sends the card number and password. On code 1 it shows the server's message and closes the
     * screen, and otherwise it shows the raw response.
     */
    private void reChargePost(ReqBase reqBase) {
        HttpUtil.post(this, "https://api.backend.example:3336/ReCharge/reCharge", reqBase, new HttpUtil.HttpUtilInterface() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("PayActivity", "reChargePost" + e.getMessage());
            }

            @Override
            public void onSuccess(int code, String response, int id) {
                if (code == 1) {
                    ReChargeRes res = HttpUtil.getGson().fromJson(response, ReChargeRes.class);
                    Tools.showToast(PayActivity.this, res.getMsg());
                    finish();
                } else {
                    Tools.showToast(PayActivity.this, response);
                }
            }
        });
    }

    /**
     * Shows the amount panel, hides the card panel and restyles all three rows. Each selected*
     * method sets every row's background, icon and text colour, so exactly one row looks selected
     * whatever the previous state.
     */
    private void selectedWx() {
        payLL.setVisibility(View.VISIBLE);
        greyCornerLL.setVisibility(View.GONE);
        wxLL.setBackgroundResource(R.color.wx_selected);
        alpayLL.setBackgroundResource(R.color.white);
        lipinLL.setBackgroundResource(R.color.white);

        wxIv.setImageResource(R.mipmap.icon_wx_selected);
        wxTv.setTextColor(ContextCompat.getColor(this, R.color.white));
        wxSelectIv.setImageResource(R.mipmap.icon_point_selected);
        alpayIv.setImageResource(R.mipmap.icon_alpay_normal);
        alpayTv.setTextColor(ContextCompat.getColor(this, R.color.text_gray));
        alpaySelectIv.setImageResource(R.mipmap.icon_point_normal);
        greyCornerIv.setImageResource(R.mipmap.icon_gift_card_normal);
        greyCornerTv.setTextColor(ContextCompat.getColor(this, R.color.text_gray));
        greyCornerSelectIv.setImageResource(R.mipmap.icon_point_normal);
    }

    private void selectedAlpay() {
        payLL.setVisibility(View.VISIBLE);
        greyCornerLL.setVisibility(View.GONE);
        wxLL.setBackgroundResource(R.color.white);
        alpayLL.setBackgroundResource(R.color.alpay_selected);
        lipinLL.setBackgroundResource(R.color.white);

        wxIv.setImageResource(R.mipmap.icon_wx_normal);
        wxTv.setTextColor(ContextCompat.getColor(this, R.color.text_gray));
        wxSelectIv.setImageResource(R.mipmap.icon_point_normal);
        alpayIv.setImageResource(R.mipmap.icon_alpay_selected);
        alpayTv.setTextColor(ContextCompat.getColor(this, R.color.white));
        alpaySelectIv.setImageResource(R.mipmap.icon_point_selected);
        greyCornerIv.setImageResource(R.mipmap.icon_gift_card_normal);
        greyCornerTv.setTextColor(ContextCompat.getColor(this, R.color.text_gray));
        greyCornerSelectIv.setImageResource(R.mipmap.icon_point_normal);
    }

    /**
     * Does the reverse of the other two: hides the amount panel and shows the card-number and
     * password panel.
     */
    private void selectedLipin() {
        payLL.setVisibility(View.GONE);
        greyCornerLL.setVisibility(View.VISIBLE);
        wxLL.setBackgroundResource(R.color.white);
        alpayLL.setBackgroundResource(R.color.white);
        lipinLL.setBackgroundResource(R.color.lipin_selected);

        wxIv.setImageResource(R.mipmap.icon_wx_normal);
        wxTv.setTextColor(ContextCompat.getColor(this, R.color.text_gray));
        wxSelectIv.setImageResource(R.mipmap.icon_point_normal);
        alpayIv.setImageResource(R.mipmap.icon_alpay_normal);
        alpayTv.setTextColor(ContextCompat.getColor(this, R.color.text_gray));
        alpaySelectIv.setImageResource(R.mipmap.icon_point_normal);
        greyCornerIv.setImageResource(R.mipmap.icon_gift_card_selected);
        greyCornerTv.setTextColor(ContextCompat.getColor(this, R.color.white));
        greyCornerSelectIv.setImageResource(R.mipmap.icon_point_selected);
    }

    /**
     * Binds every view field and registers click handling. The ids registered here are the cases
     * onClick switches on.
     */
    private void initView() {
        wxTv = findViewById(R.id.pay_tv_wx);
        alpayTv = findViewById(R.id.pay_tv_alpay);
        greyCornerTv = findViewById(R.id.pay_tv_lipin);
        tvLine = findViewById(R.id.tv_line);

        wxIv = findViewById(R.id.pay_iv_wx);
        alpayIv = findViewById(R.id.pay_iv_alpay);
        greyCornerIv = findViewById(R.id.pay_iv_lipin);

        wxSelectIv = findViewById(R.id.pay_iv_wx_select);
        alpaySelectIv = findViewById(R.id.pay_iv_alpay_selected);
        greyCornerSelectIv = findViewById(R.id.pay_iv_lipin_select);

        moneyEt = findViewById(R.id.pay_et_money);
        numberEt = findViewById(R.id.pay_et_number);
        pwEt = findViewById(R.id.pay_et_pw);

        payLL = findViewById(R.id.pay_ll_pay);
        greyCornerLL = findViewById(R.id.pay_ll_grey_corner);
        wxLL = findViewById(R.id.pay_ll_wx);
        alpayLL = findViewById(R.id.pay_ll_alpay);
        lipinLL = findViewById(R.id.pay_ll_lipin);

        lipinLL.setOnClickListener(this);
        wxLL.setOnClickListener(this);
        alpayLL.setOnClickListener(this);

        findViewById(R.id.confirm_pay).setOnClickListener(this);

        findViewById(R.id.base_title_blue_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.base_title_blue_name)).setText("充值");
    }

    /**
     * Unlike renewOrJoinPost, this uses the post overload without a context and checks status in
     * the parsed body, not the code argument. A non-1 status does nothing, and an error only
     * dismisses the loading dialog.
     */
    private void wxPayPost(ReqBase reqBase) {
        HttpUtil.post("https://api.backend.example:3336/RechargeMoney/rechargeMoney", reqBase, new HttpUtil.HttpUtilInterface() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DialogUtils.DismissLoadingDialog();
            }

            @Override
            public void onSuccess(int code, String response, int id) {
                WxPayRes res = HttpUtil.getGson().fromJson(response, WxPayRes.class);
                if (res.getStatus() == 1) {
                    PayReq req = new PayReq();
                    req.appId = res.getInfo().getStr().getAppid();
                    req.partnerId = res.getInfo().getStr().getPartnerid();
                    req.prepayId = res.getInfo().getStr().getPrepayid();
                    req.nonceStr = res.getInfo().getStr().getNoncestr();
                    req.timeStamp = String.valueOf(res.getInfo().getStr().getTimestamp());
                    req.packageValue = res.getInfo().getStr().getPackageX();
                    req.sign = res.getInfo().getStr().getSign();

                    api.sendReq(req);
                }
            }
        });
    }

    /**
     * Same flow as wxPayPost, but parses an AliPayRes and starts payRunnable with the returned
     * order string.
     */
    private void aliPayPost(ReqBase reqBase) {
        HttpUtil.post("https://api.backend.example:3336/RechargeMoney/rechargeMoney", reqBase, new HttpUtil.HttpUtilInterface() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DialogUtils.DismissLoadingDialog();
            }

            @Override
            public void onSuccess(int code, String response, int id) {
                AliPayRes res = HttpUtil.getGson().fromJson(response, AliPayRes.class);
                if (res.getStatus() == 1) {
                    orderInfo = res.getInfo().getStr();
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
            }
        });
    }

    /**
     * 用 orderInfo 调起支付宝支付，结果交给 mHandler
     */
    Runnable payRunnable = new Runnable() {
        // Runs on the worker thread started after orderInfo is set. It waits for payV2 to return
        // its result map, then posts that map to mHandler.
        @Override
        public void run() {
            // 构造PayTask 对象
            PayTask alipay = new PayTask(PayActivity.this);
            // 调用支付接口，获取支付结果
            Map<String, String> result = alipay.payV2(orderInfo, true);
            Log.i("msp", result.toString());

            // what = 1 selects the payment branch in mHandler, and the result map travels as obj.
            Message msg = new Message();
            msg.what = 1;
            msg.obj = result;
            mHandler.sendMessage(msg);
        }
    };
    /**
     * 处理支付宝支付结果
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            // Runs on the thread the handler was created on, which is the UI thread here, so
            // toasts and activity starts are allowed.
            switch (msg.what) {
                case 1: {
                    // Wraps the raw map from payV2 to read its status and result fields.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(PayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // All activities are finished first, and RenewVIPActivity is then started
                        // only for membership payments, decided from the stored "wxType". A
                        // successful plain top-up starts no new screen here.
                        AppManager.getAppManager().finishAllActivity();

                        if (SharedPreferencesUtil.getPrefString("wxType", "").equals("join") ||
                                SharedPreferencesUtil.getPrefString("wxType", "").equals("renew")) {
                            startActivity(new Intent(PayActivity.this, RenewVIPActivity.class));
                            finish();
                        }
                    } else {
                        // Any status other than "9000" is reported as a failed payment.
                        Toast.makeText(PayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case 2: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        // The auth code is included in the toast on both success and failure.
                        Toast.makeText(PayActivity.this,
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(PayActivity.this,
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Checks the from field directly, not the stored "wxType". Membership payments open
        // RenewVIPActivity, and every path then shows the success toast and finishes.
        if (from != null && (from.equals("join") || from.equals("renew"))) {
            startActivity(new Intent(this, RenewVIPActivity.class));
            finish();
        }
        Toast.makeText(this, "充值成功!", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // Shows the auth_error string resource and leaves the screen open.
        Toast.makeText(this, R.string.auth_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        // Shows the auth_cancel string resource and leaves the screen open.
        Toast.makeText(this, R.string.auth_cancel, Toast.LENGTH_SHORT).show();
    }
}
