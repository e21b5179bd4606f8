/*
 * Shows a renewal summary for a membership, lets the user choose how many years to renew, and
 * passes the request on to PayActivity. It takes the request object, expiry text, level name and
 * per-year price from the previous screen's intent, and closes itself when the price is not a
 * whole number.
 */
package com.daldavia.mihajianshen.ui.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.base.BaseActivity;
import com.daldavia.mihajianshen.javabean.req.RenewReq;
import com.daldavia.mihajianshen.utils.Tools;

public class RenewActivity extends BaseActivity implements View.OnClickListener{
    private TextView levelTv, timeTv, priceTv, yearTv;
    private RenewReq renewReq;
    /**
     * year mirrors the number shown in yearTv; price is the per-year amount parsed from the
     * vip_price extra, which replaces the 199 default.
     */
    private int year = 1, price = 199;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renew);
        initView();
        // The request arrives with its address and location fields already set; this screen adds
        // only the amount and the year count.
        renewReq = (RenewReq) getIntent().getSerializableExtra("renewBean");
        timeTv.setText(getIntent().getStringExtra("time"));
        try {
            price = Integer.parseInt(getIntent().getStringExtra("vip_price"));
        } catch (NumberFormatException e) {
            // The card's price never loaded on the screen before, so there is nothing to renew yet.
            Tools.showToast(this, "加载失败");
            finish();
            return;
        }
        levelTv.setText(getIntent().getStringExtra("vip_name"));
        priceTv.setText(Tools.fen2yuan(getIntent().getStringExtra("vip_price")));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.base_title_blue_back:
                finish();
                break;
            case R.id.renew_iv_jia:
                // The count is read back from yearTv rather than from year, so the view text is
                // what counts. Example: at 2 years with a price of 199, Tools.fen2yuan receives
                // 398.
                year = Integer.parseInt(yearTv.getText().toString())+1;
                yearTv.setText(String.valueOf(year));
                priceTv.setText(Tools.fen2yuan(year*price));
                break;
            case R.id.renew_iv_jian:
                // Decreasing stops at 1 year.
                if(Integer.parseInt(yearTv.getText().toString()) > 1){
                    year = Integer.parseInt(yearTv.getText().toString())-1;
                    yearTv.setText(String.valueOf(year));
                    priceTv.setText(Tools.fen2yuan(year*price));
                }
                break;
            case R.id.renew_iv_pay:
                // The money sent is the formatted price text shown on screen, not the raw year
                // times price product.
                renewReq.setMoney(priceTv.getText().toString());
                renewReq.setYear(yearTv.getText().toString());
                startActivity(new Intent(this, PayActivity.class).putExtra("renewBean", renewReq).putExtra("from", "renew"));
                break;
        }
    }

    private void initView() {
        levelTv = (TextView) findViewById(R.id.renew_tv_level);
        timeTv = (TextView) findViewById(R.id.renew_tv_time);
        yearTv = (TextView) findViewById(R.id.renew_tv_year);
        priceTv = (TextView) findViewById(R.id.renew_tv_price);

        findViewById(R.id.renew_iv_jia).setOnClickListener(this);
        findViewById(R.id.renew_iv_jian).setOnClickListener(this);
        findViewById(R.id.renew_iv_pay).setOnClickListener(this);
        findViewById(R.id.base_title_blue_back).setOnClickListener(this);
        ((TextView)findViewById(R.id.base_title_blue_name)).setText("续费");
    }
}
