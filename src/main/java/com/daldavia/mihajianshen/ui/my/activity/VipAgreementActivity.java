/*
 * Shows the static membership-rules layout with its title set, and closes when the back button is
 * tapped.
 */
package com.daldavia.mihajianshen.ui.my.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.base.BaseActivity;

/**
 * 会员规则页
 */

public class VipAgreementActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_agreement);
        findViewById(R.id.base_title_blue_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.base_title_blue_name)).setText("会员规则");
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's back button is registered, so this switch handles just that one id.
        switch (v.getId()) {
            case R.id.base_title_blue_back: {
                finish();
            }
            break;
        }

    }
}
