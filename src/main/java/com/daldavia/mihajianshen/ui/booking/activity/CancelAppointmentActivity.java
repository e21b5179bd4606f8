/*
 * Shows one booking passed in through intent extras and lets the user cancel it. onCreate wires
 * the back button and title, initView binds the views and the cancel button, and initData copies
 * the extras into fields and fills the text views. Tapping cancel puts the stored user token and
 * the "id" extra into the request and posts it. The activity closes only when the reply has code 1
 * and status 1.
 */
package com.daldavia.mihajianshen.ui.booking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.base.BaseActivity;
import com.daldavia.mihajianshen.http.HttpUtil;
import com.daldavia.mihajianshen.javabean.ReqBase;
import com.daldavia.mihajianshen.javabean.req.BookingCancelReq;
import com.daldavia.mihajianshen.javabean.res.BookingCancelRes;
import com.daldavia.mihajianshen.utils.SharedPreferencesUtil;
import com.daldavia.mihajianshen.utils.Tools;

import java.io.Serializable;

import okhttp3.Call;

/**
 * description:我的预约==>取消预约页面
 */
public class CancelAppointmentActivity extends BaseActivity implements View.OnClickListener, Serializable {
    private TextView mName;
    private TextView mDate;
    private TextView mTime;
    private TextView mTips;
    private TextView mStart;
    private ImageView mCancel;
    /**
     * Created once and reused for every cancel tap, so each tap overwrites its token and order id
     * before posting.
     */
    private BookingCancelReq bookingCancelReq = new BookingCancelReq();
    private String name;
    private String date;
    private String timeStart, timeEnd;
    private String start;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_appointment);
        findViewById(R.id.base_title_blue_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.base_title_blue_name)).setText("取消预约");
        initView();
        initData();
    }


    private void initView() {
        mName = (TextView) findViewById(R.id.activity_cancel_name);
        mDate = (TextView) findViewById(R.id.activity_cancel_date);
        mTime = (TextView) findViewById(R.id.activity_cancel_time);
        mTips = (TextView) findViewById(R.id.activity_cancel_tip);
        mStart = (TextView) findViewById(R.id.activity_cancel_time_start);
        mCancel = (ImageView) findViewById(R.id.activity_cancel_cancel);

        mCancel.setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        date = intent.getStringExtra("date");
        timeStart = intent.getStringExtra("time_start");
        timeEnd = intent.getStringExtra("time_end");
        start = intent.getStringExtra("time");
        id = intent.getStringExtra("id");
        // The views are filled only when all six extras are present and non-empty. If any one is
        // null or empty, every text view keeps its layout text, though the fields still hold
        // whatever was read.
        if (name != null && !name.equals("") && date != null && !date.equals("") && timeStart != null && !timeStart.equals("") && timeEnd != null && !timeEnd.equals("") && start != null && !start.equals("") && id != null && !id.equals("")) {
            mName.setText(name);
            mDate.setText(date);
            // Joins the two ends of the slot with a hyphen, so "09:00" and "10:00" show as
            // "09:00-10:00".
            mTime.setText(timeStart + "-" + timeEnd);
            // The tip view shows the start time alone, while the "time" extra goes to its own view
            // below.
            mTips.setText(timeStart);
            mStart.setText(start);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_cancel_cancel:
                // The token is read from preferences at tap time and falls back to an empty string
                // when none is stored.
                bookingCancelReq.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));
                bookingCancelReq.setOrderId(id);
                bookingCancelPost(bookingCancelReq);

                break;
            case R.id.base_title_blue_back:
                finish();
                break;
        }
    }


    //取消预约
    private void bookingCancelPost(ReqBase reqBase) {

        HttpUtil.post(CancelAppointmentActivity.this, "https://api.example/Bespeak/cancel", reqBase, new HttpUtil.HttpUtilInterface() {

            @Override
            public void onError(Call call, Exception e, int id) {
                // Failures are only logged, so no toast appears and the screen stays as it was.
                Log.d("RegisterActivity", e.getMessage());
            }

            @Override
            public void onSuccess(int code, String response, int id) {
                // Only code 1 carries a body to parse; any other code shows the raw response text
                // as the toast.
                if (code == 1) {
                    BookingCancelRes res = HttpUtil.getGson().fromJson(response, BookingCancelRes.class);

                    // Status 1 confirms the cancel, so the message is shown and the screen closes.
                    // Any other status shows the message and keeps the screen open for another
                    // try.
                    if (res.getStatus() == 1) {
                        Tools.showToast(CancelAppointmentActivity.this, res.getMsg());
                        finish();
                    } else {
                        Tools.showToast(CancelAppointmentActivity.this, res.getMsg());
                    }
                } else {
                    Tools.showToast(CancelAppointmentActivity.this, response);
                }
            }
        });
    }
}
