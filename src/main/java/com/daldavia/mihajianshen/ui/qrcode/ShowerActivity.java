/*
 * Shows the result of scanning a shower code. It reads string extras from the launching Intent for
 * the store id, device mac, position number, start time and price, and writes them after fixed
 * labels into the TextViews of activity_shower. The caller must put every extra under the keys
 * read below.
 */
package com.daldavia.mihajianshen.ui.qrcode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.base.BaseActivity;

/**
 * 扫描淋浴码成功：显示淋浴位、开始时间和价格。
 */
public class ShowerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shower);

        // The back arrow in the title bar only closes the screen.
        findViewById(R.id.base_title_blue_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.base_title_blue_name)).setText("淋浴");

        // The shower position is displayed as the mac extra, a hyphen, and then the number extra.
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.shower_tv_shop)).setText("门店：" + intent.getStringExtra("shopId"));
        ((TextView) findViewById(R.id.shower_tv_number)).setText("淋浴位：" + intent.getStringExtra("mac") + "-" + intent.getStringExtra("number"));
        ((TextView) findViewById(R.id.shower_tv_date)).setText("开始时间：" + intent.getStringExtra("date"));
        ((TextView) findViewById(R.id.shower_tv_price)).setText("价格：" + intent.getStringExtra("price") + "元");
    }
}
