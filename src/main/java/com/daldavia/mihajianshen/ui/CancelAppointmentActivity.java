/*
 * Shows one booking's details from intent extras and lets the user cancel it. onCreate wires the
 * back button and title, binds the views, then copies the extras into fields. The cancel button
 * builds a BookingCancelReq from the stored user token and the booking id and posts it. A reply
 * status of 1 shows the server's message and closes the screen, any other status shows the message
 * and stays, and a non-1 transport code shows the raw response.
 */
package com.daldavia.mihajianshen.ui;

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
import com.daldavia.mihajianshen.javabean.res.MyBookingListRes;
import com.daldavia.mihajianshen.utils.SharedPreferencesUtil;
import com.daldavia.mihajianshen.utils.Tools;

import java.io.Serializable;
import java.util.List;

import okhttp3.Call;

public class CancelAppointmentActivity extends BaseActivity implements View.OnClickListener, Serializable {

    private TextView mName;
    private TextView mDate;
    private TextView mTime;
    private TextView mTips;
    private TextView mStart;
    private ImageView mCancel;
    private List<MyBookingListRes.InfoBean> pList;
    /**
     * One request object is reused for every tap; each tap overwrites its token and order id
     * before posting.
     */
    private BookingCancelReq bookingCancelReq = new BookingCancelReq();
    private String name,date,timeStart,timeEnd,start,tips,id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_appointment);
        findViewById(R.id.base_title_blue_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.base_title_blue_name)).setText("取消预约");
        initView();
        initData();
    }

    private void initView(){
        mName = findViewById(R.id.activity_cancel_name);
        mDate = findViewById(R.id.activity_cancel_date);
        mTime = findViewById(R.id.activity_cancel_time);
        mTips = findViewById(R.id.activity_cancel_tip);
        mStart = findViewById(R.id.activity_cancel_time_start);
        mCancel = findViewById(R.id.activity_cancel_cancel);
        mCancel.setOnClickListener(this);
    }

    private void initData() {
        Intent i = getIntent();
        name = i.getStringExtra("name");
        date = i.getStringExtra("date");
        timeStart = i.getStringExtra("time_start");
        timeEnd = i.getStringExtra("time_end");
        start = i.getStringExtra("time");
        id = i.getStringExtra("id");

        // Views are filled only when all six extras are present and non-empty; if any is missing,
        // every view keeps its layout text, though the id field still holds whatever extra was
        // passed for the cancel request.
        if (name != null && !"".equals(name)
                && date != null && !"".equals(date)
                && timeStart != null && !"".equals(timeStart)
                && timeEnd != null && !"".equals(timeEnd)
                && start != null && !"".equals(start)
                && id != null && !"".equals(id)) {
            mName.setText(name);
            mDate.setText(date);
            mTime.setText(timeStart + " - " + timeEnd);
            // The tip line repeats the slot's start time, while mStart shows the separate "time"
            // extra.
            mTips.setText(timeStart);
            mStart.setText(start);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.base_title_blue_back:
                finish();
                break;
            case R.id.activity_cancel_cancel:
                // The token is read from shared preferences at tap time, so an empty string is
                // sent when none is stored.
                bookingCancelReq.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));
                bookingCancelReq.setOrderId(id);
                bookingCancelPost(bookingCancelReq);
                break;
            default:
                break;
        }
    }

    private void bookingCancelPost(ReqBase reqBase) {
        HttpUtil.post(this,
                "https://api.fitness.example:3336/Bespeak/cancel"
                , reqBase, new HttpUtil.HttpUtilInterface() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network failures are only logged; the screen stays open and the user
                        // sees no message.
                        Log.d("RegisterActivity", e.getMessage());
                    }

                    @Override
                    public void onSuccess(int code, String response, int id) {
                        // code is the transport-level result passed in by HttpUtil; only when it
                        // is 1 is the body parsed as BookingCancelRes.
                        if (1 == code) {
                            BookingCancelRes bookingCancelRes = HttpUtil.getGson().fromJson(response, BookingCancelRes.class);
                            if (bookingCancelRes.getStatus() == 1) {
                                Tools.showToast(CancelAppointmentActivity.this, bookingCancelRes.getMsg());
                                finish();
                            } else {
                                Tools.showToast(CancelAppointmentActivity.this, bookingCancelRes.getMsg());
                            }
                        } else {
                            // 服务端内部错误，提示用户
                            Tools.showToast(CancelAppointmentActivity.this,response);
                        }

                    }
                });
    }
}
