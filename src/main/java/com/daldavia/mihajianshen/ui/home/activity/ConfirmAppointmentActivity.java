/*
 * Shows one booking slot for confirmation and submits it. onCreate puts the date and time range
 * from the launching intent on screen, then posts to bespeakInfo to fill in the shop name,
 * per-minute price and total. A tap on the booking image builds a BookingCommitReq from intent
 * extras, stored preferences, the response's shop id and the displayed total, and posts it to
 * confirmBespeak. When that answer has status 1, a plain String event goes out on the default
 * EventBus and the activity finishes.
 */
package com.daldavia.mihajianshen.ui.home.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.base.BaseActivity;
import com.daldavia.mihajianshen.dialog.DialogUtils;
import com.daldavia.mihajianshen.http.HttpUtil;
import com.daldavia.mihajianshen.javabean.ReqBase;
import com.daldavia.mihajianshen.javabean.req.BespeakInfoReq;
import com.daldavia.mihajianshen.javabean.req.BookingCommitReq;
import com.daldavia.mihajianshen.javabean.res.BespeakInfoRes;
import com.daldavia.mihajianshen.javabean.res.BookingTimeListRes;
import com.daldavia.mihajianshen.utils.SharedPreferencesUtil;
import com.daldavia.mihajianshen.utils.Tools;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class ConfirmAppointmentActivity extends BaseActivity implements View.OnClickListener {
    private TextView mName, mDate, mTime, mPrice, mTotal;
    private ImageView mBooking;
    /**
     * Created once per activity; onCreate fills in the id and token before the only info request.
     */
    private BespeakInfoReq bespeakInfoReq = new BespeakInfoReq();
    /**
     * Set only by a successful bespeakInfo response. If booking is tapped before that response
     * arrives, bookingPost sends it as null.
     */
    private String shop_id;
    /**
     * Reused on every tap; each setter below overwrites the value from the previous attempt.
     */
    private BookingCommitReq bookingCommitReq = new BookingCommitReq();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_appointment);
        initView();

        // The "id", "starttime", "endtime" and "date" extras are read here, and some again in
        // bookingPost, so the launching intent must carry them.
        bespeakInfoReq.setId(getIntent().getStringExtra("id"));
        // For example, starttime "09:00" and endtime "10:00" display as "09:00 - 10:00"; a missing
        // extra displays as "null".
        mTime.setText(getIntent().getStringExtra("starttime") + " - " + getIntent().getStringExtra("endtime"));
        // Falls back to an empty token when no "utoken" preference is stored.
        bespeakInfoReq.setuToken(SharedPreferencesUtil.getPrefString("utoken", ""));
        mDate.setText(getIntent().getStringExtra("date"));
        bespeakInfoPost(bespeakInfoReq);
    }

    private void initView() {
        findViewById(R.id.base_title_blue_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.base_title_blue_name)).setText("确认预约");
        mName = (TextView) findViewById(R.id.shop_name);
        mDate = (TextView) findViewById(R.id.booking_date);
        mTime = (TextView) findViewById(R.id.booking_time);
        mPrice = (TextView) findViewById(R.id.booking_price);
        mTotal = (TextView) findViewById(R.id.total_price);
        mBooking = (ImageView) findViewById(R.id.booking);
        mBooking.setOnClickListener(this);
    }

    private void bespeakInfoPost(ReqBase req) {
        DialogUtils.DismissLoadingDialog();
        HttpUtil.post(this, "https://api.gym.example/ShopPrice/bespeakInfo", req, new HttpUtil.HttpUtilInterface() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("RegisterActivity", e.getMessage());

            }

            @Override
            public void onSuccess(int code, String body, int id) {
                Log.e("position", "" + body);
                // Success takes two checks: transport code 1, then status 1 in the parsed body.
                // Any other code shows the raw body as a toast.
                if (code == 1) {
                    BespeakInfoRes res = HttpUtil.getGson().fromJson(body, BespeakInfoRes.class);
                    if (res.getStatus() == 1) {
                        mName.setText(res.getInfo().getShopName());
                        // The price arrives in hundredths and is divided as a double. For example,
                        // "250" shows "2.5元/分钟" and "300" shows "3.0元/分钟".
                        mPrice.setText((Double.parseDouble(res.getInfo().getPrice())) / 100 + "元/分钟");
                        shop_id = res.getInfo().getShopId();
                        // "12000" shows "120.0". bookingPost later sends this displayed text back,
                        // so the server receives the divided value.
                        mTotal.setText("" + (Double.parseDouble(res.getInfo().getTotalPrice())) / 100);

                    } else {
                        Tools.showToast(ConfirmAppointmentActivity.this, res.getMsg());
                    }
                } else {
                    Tools.showToast(ConfirmAppointmentActivity.this, body);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_title_blue_back:
                finish();
                break;
            case R.id.booking:
                bookingPost();
                break;
            default:
                break;
        }
    }

    private void bookingPost() {
        bookingCommitReq.setShopId(getIntent().getStringExtra("shop_id"));
        // Read back from the TextView, which holds the "date" extra set in onCreate.
        bookingCommitReq.setDate(mDate.getText().toString());
        bookingCommitReq.setStartTime(getIntent().getStringExtra("starttime"));
        bookingCommitReq.setEndTime(getIntent().getStringExtra("endtime"));
        bookingCommitReq.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));
        // Comes from the stored "id" preference, not from the "id" extra used for the info
        // request.
        bookingCommitReq.setId(SharedPreferencesUtil.getPrefString("id", ""));
        // Requires the "price" preference to hold a number, because Double.parseDouble throws
        // NumberFormatException on the "" default. A stored "250" is sent as "2.5".
        bookingCommitReq.setPrice(String.valueOf(Double.parseDouble(SharedPreferencesUtil.getPrefString("price", "")) / 100));
        // Replaces the intent's shop_id set a few lines above, so the shop id from the bespeakInfo
        // response is the one sent.
        bookingCommitReq.setShopId(shop_id);
        bookingCommitReq.setIp(Tools.getHostIP());
        bookingCommitReq.setTotalPrice(mTotal.getText().toString());
        bookingCommitPost(bookingCommitReq);
    }

    private void bookingCommitPost(ReqBase req) {
        DialogUtils.DismissLoadingDialog();
        HttpUtil.post(this, "https://api.gym.example/ShopPrice/confirmBespeak", req, new HttpUtil.HttpUtilInterface() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("RegisterActivity", e.getMessage());

            }

            @Override
            public void onSuccess(int code, String body, int id) {
                if (code == 1) {
                    // Only the status and msg of this parsed type are read.
                    BookingTimeListRes res = HttpUtil.getGson().fromJson(body, BookingTimeListRes.class);
                    // With any status other than 1 nothing is shown and the activity stays open.
                    if (res.getStatus() == 1) {
                        Tools.showToast(ConfirmAppointmentActivity.this, res.getMsg());
                        // The event is a bare String, so only subscribers that accept String
                        // events receive it.
                        EventBus.getDefault().post("updateBookingActivity");
                        finish();
                    }

                } else {
                    Tools.showToast(ConfirmAppointmentActivity.this, body);
                }
            }
        });
    }
}
