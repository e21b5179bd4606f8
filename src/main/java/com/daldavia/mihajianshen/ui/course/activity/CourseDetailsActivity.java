/*
 * Course detail screen with a back button that finishes it and a sign-up button that opens
 * SignUpConfirmActivity. The activity itself is the one click listener for both buttons and tells
 * them apart by view id.
 */
package com.daldavia.mihajianshen.ui.course.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.base.BaseActivity;

/**
 * 课程详情. Opened from the course centre without extras; its sign-up button opens
 * SignUpConfirmActivity, which reads no extras either.
 */
public class CourseDetailsActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_details);
        // initView must follow setContentView, because findViewById returns null before a layout
        // is set.
        initView();
    }

    private void initView() {
        findViewById(R.id.base_title_blue_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.base_title_blue_name)).setText("课程详情");
        findViewById(R.id.course_details_sign_up).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.base_title_blue_back:
                finish();
                break;
            case R.id.course_details_sign_up:
                // Starts the next screen without finishing this one, so pressing back returns
                // here.
                startActivity(new Intent(this, SignUpConfirmActivity.class));
                break;
        }
    }
}
