/*
 * Entry confirmation screen. It reads the time, shopId and price extras from its starting intent,
 * shows them in three text views, and stores the time under the preference key inDoorTime. The
 * title-bar back button just finishes the activity.
 */
package com.daldavia.mihajianshen.ui.qrcode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.base.BaseActivity;
import com.daldavia.mihajianshen.utils.SharedPreferencesUtil;

/**
 * 扫描进门码成功：显示门店、价格和进门时间。
 */
public class IntoDoorActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_into_door);

        findViewById(R.id.base_title_blue_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.base_title_blue_name)).setText("进门");

        Intent intent = getIntent();
        // A missing extra yields null, and the string concatenations below then display the word
        // null.
        String time = intent.getStringExtra("time");
        // 出门时随出门码一起提交进门时间
        SharedPreferencesUtil.setPrefString("inDoorTime", time);

        ((TextView) findViewById(R.id.into_door_tv_shop)).setText("门店：" + intent.getStringExtra("shopId"));
        ((TextView) findViewById(R.id.into_door_tv_price)).setText("价格：" + intent.getStringExtra("price") + "元");
        ((TextView) findViewById(R.id.into_door_tv_time)).setText("进门时间：" + time);
    }
}
