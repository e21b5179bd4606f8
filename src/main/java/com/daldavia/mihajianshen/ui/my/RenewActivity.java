/*
 * Lets the user pick how many years to renew a membership for and shows the total, then hands the
 * request on to PayActivity. The membership name, end time, per-year price and a RenewReq built by
 * the previous screen arrive as intent extras.
 */
package com.daldavia.mihajianshen.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.ui.my.activity.PayActivity;
import com.daldavia.mihajianshen.base.BaseActivity;
import com.daldavia.mihajianshen.javabean.req.RenewReq;
import com.daldavia.mihajianshen.utils.Tools;

public class RenewActivity extends BaseActivity implements View.OnClickListener {
    private TextView levelTv,timeTv,yearTv,priceTv;
    private int year=1;
    /**
     * Per-year price parsed from the "vip_price" extra; 199 is kept only until that parse
     * succeeds, and a failed parse closes the screen.
     */
    private int price=199;
    private RenewReq renewReq;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renew);
        initView();
        renewReq=(RenewReq) getIntent().getSerializableExtra("renewBean");
        timeTv.setText(getIntent().getStringExtra("time"));
        try {
            price=Integer.parseInt( getIntent().getStringExtra("vip_price"));
        } catch (NumberFormatException e) {
            // The card's price never loaded on the screen before, so there is nothing to renew yet.
            Tools.showToast(this, "加载失败");
            finish();
            return;
        }
        levelTv.setText(getIntent().getStringExtra("vip_name"));
        // Shows the per-year price before any plus or minus tap.
        priceTv.setText(Tools.fen2yuan(getIntent().getStringExtra("vip_price")));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.renew_iv_jian:
                // The year count is read back from the TextView, so it must hold an integer; the
                // minus button does nothing at 1, keeping the minimum at one year. Example: 3
                // years at a price of 199 becomes 2 and shows Tools.fen2yuan(398).
                if (Integer.parseInt(yearTv.getText().toString())>1){
                    year=Integer.parseInt(yearTv.getText().toString())-1;
                    yearTv.setText(String.valueOf(year));
                    priceTv.setText(Tools.fen2yuan(year*price));
                }
                break;
            case R.id.renew_iv_jia:
                year=Integer.parseInt(yearTv.getText().toString())+1;
                yearTv.setText(String.valueOf(year));
                priceTv.setText(Tools.fen2yuan(year*price));
                break;
            case R.id.renew_iv_pay:
                // The money sent on is the formatted text shown on screen, not the integer total.
                renewReq.setMoney(priceTv.getText().toString());
                renewReq.setYear(yearTv.getText().toString());
                startActivity(new Intent(this, PayActivity.class).putExtra("renewBean",renewReq).putExtra("from","renew"));
                break;
            case R.id.base_title_blue_back:
                finish();
                break;
        }
    }
    private void initView(){
        levelTv=findViewById(R.id.renew_tv_level);
        timeTv=findViewById(R.id.renew_tv_time);
        yearTv=findViewById(R.id.renew_tv_year);
        priceTv=findViewById(R.id.renew_tv_price);
        findViewById(R.id.renew_iv_jia).setOnClickListener(this);
        findViewById(R.id.renew_iv_jian).setOnClickListener(this);
        findViewById(R.id.renew_iv_pay).setOnClickListener(this);
        findViewById(R.id.base_title_blue_back).setOnClickListener(this);
        ((TextView)findViewById(R.id.base_title_blue_name)).setText("续费");
    }
}
