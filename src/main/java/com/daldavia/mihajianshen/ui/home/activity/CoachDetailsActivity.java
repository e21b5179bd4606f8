/*
 * Shows a coach's detail screen from the activity_coach_details layout and sends taps on it to
 * other screens. onCreate inflates the layout and then calls initView. initView looks up the views
 * and registers this activity as click listener for the booking view, the comment view and the
 * title bar's back area. onClick then dispatches on the tapped view's id: back closes the screen,
 * booking opens PrivateClassBookingActivity and comment opens CommitListActivity.
 */
package com.daldavia.mihajianshen.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.base.BaseActivity;

/**
 * 教练详情
 */
public class CoachDetailsActivity extends BaseActivity implements View.OnClickListener {


    /**
     * View references into activity_coach_details, assigned by initView, so each is null until
     * onCreate has run it; apart from the booking and comment views none of them is read or
     * changed again in this class.
     */
    private TextView coachDetailsAddressTxt;
    private ImageView coachDetailsImg;
    private TextView coachDetailsName;
    private TextView coachDetailsLevel;
    private ImageView imageView5;
    private TextView coachDetailsClassTxt;
    private TextView signUpConfirmTimeTxt;
    private TextView priceTxt;
    private TextView coachDetailsBooking;
    private TextView coachDetailsComment;
    private LinearLayout allLl;
    private TextView couponsDetailsPrice;
    private TextView couponsDetailsTimes;
    private TextView couponsDetailsType;
    private TextView couponsDetailsClassAllow;
    private TextView couponsDetailsCoachLevel;
    private TextView couponsDetailsTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById searches the current
        // content view and would return null for every id before it exists.
        setContentView(R.layout.activity_coach_details);
        initView();
    }

    private void initView() {
        coachDetailsImg = (ImageView) findViewById(R.id.coach_details_img);
        coachDetailsName = (TextView) findViewById(R.id.coach_details_name);
        coachDetailsLevel = (TextView) findViewById(R.id.coach_details_level);
        coachDetailsAddressTxt = (TextView) findViewById(R.id.coach_details_address_txt);
        imageView5 = (ImageView) findViewById(R.id.imageView5);
        coachDetailsClassTxt = (TextView) findViewById(R.id.coach_details_class_txt);
        signUpConfirmTimeTxt = (TextView) findViewById(R.id.sign_up_confirm_time_txt);
        priceTxt = (TextView) findViewById(R.id.price_txt);
        coachDetailsBooking = (TextView) findViewById(R.id.coach_details_booking);
        // Only this view, the comment view and the title back area are registered with this
        // activity, so onClick never receives any other id.
        coachDetailsBooking.setOnClickListener(this);
        coachDetailsComment = (TextView) findViewById(R.id.coach_details_comment);
        coachDetailsComment.setOnClickListener(this);
        allLl = (LinearLayout) findViewById(R.id.all_ll);
        couponsDetailsPrice = (TextView) findViewById(R.id.coupons_details_price);
        couponsDetailsTimes = (TextView) findViewById(R.id.coupons_details_times);
        couponsDetailsType = (TextView) findViewById(R.id.coupons_details_type);
        couponsDetailsClassAllow = (TextView) findViewById(R.id.coupons_details_class_allow);
        couponsDetailsCoachLevel = (TextView) findViewById(R.id.coupons_details_coach_level);
        couponsDetailsTime = (TextView) findViewById(R.id.coupons_details_time);
        ((TextView) findViewById(R.id.base_title_blue_name)).setText("教练详细");
        ((LinearLayout) findViewById(R.id.base_title_blue_back)).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.base_title_blue_back:
                finish();
                break;
            case R.id.coach_details_booking:
                // Neither intent carries extras, so the started screen gets no coach data from
                // here.
                startActivity(new Intent(CoachDetailsActivity.this, PrivateClassBookingActivity.class));
                break;
            case R.id.coach_details_comment:
                startActivity(new Intent(CoachDetailsActivity.this, CommitListActivity.class));
                break;
        }
    }
}
