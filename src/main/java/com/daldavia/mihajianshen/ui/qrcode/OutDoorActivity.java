/*
 * Shows the result of scanning an exit code. It reads five string extras from the launching
 * Intent: store id, date, training duration, amount and order number. Each one goes, after a fixed
 * Chinese label, into its own TextView in activity_out_door. Nothing is fetched or computed here,
 * so the caller must supply every extra under the exact keys read below; a missing one shows as
 * the text null.
 */
package com.daldavia.mihajianshen.ui.qrcode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.base.BaseActivity;

/**
 * 扫描出门码成功：显示本次训练的时长和费用。
 */
public class OutDoorActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_out_door);

        // The back arrow in the blue title bar only closes this screen, returning to whatever
        // launched it.
        findViewById(R.id.base_title_blue_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.base_title_blue_name)).setText("出门");

        // Every value comes from this Intent, so reopening the screen with different extras shows
        // different figures.
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.out_door_tv_shop)).setText("门店：" + intent.getStringExtra("shopId"));
        ((TextView) findViewById(R.id.out_door_tv_date)).setText("日期：" + intent.getStringExtra("date"));
        ((TextView) findViewById(R.id.out_door_tv_time)).setText("训练时长：" + intent.getStringExtra("time"));
        ((TextView) findViewById(R.id.out_door_tv_price)).setText("消费金额：" + intent.getStringExtra("price") + "元");
        ((TextView) findViewById(R.id.out_door_tv_order)).setText("订单号：" + intent.getStringExtra("orderid"));
    }
}
