/*
 * Confirms a booking slot in two server calls. onCreate shows the date and time range from the
 * intent, then posts the slot id and user token to fetch the shop name, unit price, shop id and
 * total price. The reply fills the views and stores the shop id in a field. Tapping the booking
 * button assembles a BookingCommitReq from intent extras, shared preferences, the fetched shop id
 * and the displayed total, and posts it. On success an "updateBookingActivity" string is posted on
 * the default EventBus and the screen closes.
 */
package com.daldavia.mihajianshen.ui;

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

public class ConfirmAppointmentActivity extends BaseActivity implements View.OnClickListener{

    private TextView mName,mDate,mTime,mPrice,mTotal;
    private BespeakInfoReq bespeakInfoReq = new BespeakInfoReq();
    private ImageView mBooking;
    /**
     * Set only by the info response; stays null until that reply arrives.
     */
    private String shop_id;
    private BookingCommitReq bookingCommitReq = new BookingCommitReq();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_appointment);
        findViewById(R.id.base_title_blue_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.base_title_blue_name)).setText("确认预约");

        mName = findViewById(R.id.shop_name);
        mDate = findViewById(R.id.booking_date);
        mTime = findViewById(R.id.booking_time);
        mPrice = findViewById(R.id.booking_price);
        mTotal = findViewById(R.id.total_price);
        mBooking = findViewById(R.id.booking);
        mBooking.setOnClickListener(this);

        // The "id" extra identifies the slot for the info lookup; the user's own id is read from
        // preferences later in bookingPost.
        bespeakInfoReq.setId(getIntent().getStringExtra("id"));
        mTime.setText(getIntent().getStringExtra("starttime") + " - " + getIntent().getStringExtra("endtime"));
        bespeakInfoReq.setuToken(SharedPreferencesUtil.getPrefString("utoken", ""));
        mDate.setText(getIntent().getStringExtra("date"));

        // Fires on every creation, so the name, prices and shop id are reloaded whenever the
        // activity is recreated.
        bespeakInfoPost(bespeakInfoReq);

    }


    private void bespeakInfoPost(ReqBase reqBase) {
        DialogUtils.DismissLoadingDialog();
        HttpUtil.post(this,
                "https://api.fitness.example:3336/ShopPrice/bespeakInfo"
                , reqBase, new HttpUtil.HttpUtilInterface() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("RegisterActivity", e.getMessage());
                    }

                    @Override
                    public void onSuccess(int code, String response, int id) {
                        Log.e("position", "" + response);
                        if (1 == code) {
                            BespeakInfoRes bespeakInfoRes = HttpUtil.getGson().fromJson(response, BespeakInfoRes.class);
                            if (bespeakInfoRes.getStatus() == 1) {
                                mName.setText(bespeakInfoRes.getInfo().getShopName());
                                // Prices arrive as strings in cents: a price of "150" shows
                                // "1.5元/分钟", and because a double always prints with a decimal
                                // point, "100" shows "1.0元/分钟".
                                mPrice.setText(Double.parseDouble(bespeakInfoRes.getInfo().getPrice())/100 + "元/分钟");
                                shop_id = bespeakInfoRes.getInfo().getShopId();
                                // The total is shown as a bare number in yuan, e.g. "3000" becomes
                                // "30.0"; bookingPost later sends this displayed text as the total
                                // price.
                                mTotal.setText(Double.parseDouble(bespeakInfoRes.getInfo().getTotalPrice())/100+"");
                            }else {
                                Tools.showToast(ConfirmAppointmentActivity.this,bespeakInfoRes.getMsg());
                            }
                        } else {
                            // 服务端内部错误，提示用户

                            Tools.showToast(ConfirmAppointmentActivity.this,response);
                        }

                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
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
        // The date is taken from the displayed text, which onCreate copied from the "date" extra.
        bookingCommitReq.setDate(mDate.getText().toString());
        bookingCommitReq.setStartTime(getIntent().getStringExtra("starttime"));
        bookingCommitReq.setEndTime(getIntent().getStringExtra("endtime"));
        bookingCommitReq.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));
        bookingCommitReq.setId(SharedPreferencesUtil.getPrefString("id", ""));
        // The stored price is in cents and sent as a yuan string, e.g. "1000" becomes "10.0".
        bookingCommitReq.setPrice(Double.parseDouble(SharedPreferencesUtil.getPrefString("price", ""))/100+"");
        // This second setShopId replaces the extra read at the top of the method, so the request
        // carries the shop id from the info response.
        bookingCommitReq.setShopId(shop_id);
        bookingCommitReq.setIp(Tools.getHostIP());
        bookingCommitReq.setTotalPrice(mTotal.getText().toString());
        bookingCommitPost(bookingCommitReq);
    }

    private void bookingCommitPost(ReqBase reqBase) {
        DialogUtils.DismissLoadingDialog();
        HttpUtil.post(this,
                "https://api.fitness.example:3336/ShopPrice/confirmBespeak"
                , reqBase, new HttpUtil.HttpUtilInterface() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("RegisterActivity", e.getMessage());
                    }

                    @Override
                    public void onSuccess(int code, String response, int id) {
                        if (1 == code) {
                            BookingTimeListRes bookingTimeListRes = HttpUtil.getGson().fromJson(response, BookingTimeListRes.class);
                            // Only status 1 has a visible effect here: toast, event, close; any
                            // other status with code 1 leaves the screen unchanged and shows no
                            // message.
                            if (bookingTimeListRes.getStatus() == 1) {
                                Tools.showToast(ConfirmAppointmentActivity.this,bookingTimeListRes.getMsg());
                                // Any subscriber registered on the default bus for String events
                                // receives this text; it is posted before finish so it goes out
                                // while the screen is still open.
                                EventBus.getDefault().post("updateBookingActivity");
                                finish();
                            }

                        } else {
                            // 服务端内部错误，提示用户

                            Tools.showToast(ConfirmAppointmentActivity.this,response);
                        }

                    }
                });
    }
}
