/*
 * Shows the details of one prize fetched from the server by the prizeId passed in the Intent that
 * starts this screen. initData builds the request from the stored user token and that id. The
 * success callback then copies six fields of the reply's info object into the text views and
 * colors the status text. Failed requests are only logged.
 */
package com.daldavia.mihajianshen.ui.my.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.base.BaseActivity;
import com.daldavia.mihajianshen.http.HttpUtil;
import com.daldavia.mihajianshen.javabean.ReqBase;
import com.daldavia.mihajianshen.javabean.req.PrizeDetailReq;
import com.daldavia.mihajianshen.javabean.res.PrizeDetailRes;
import com.daldavia.mihajianshen.utils.SharedPreferencesUtil;
import com.daldavia.mihajianshen.utils.Tools;

import okhttp3.Call;

/**
 * 奖品详情
 * */

public class MyPrizeDetailedActivity extends BaseActivity implements View.OnClickListener{

    /**
     * This field has the same name as its class, and here the name resolves to the field.
     */
    private PrizeDetailReq PrizeDetailReq = new PrizeDetailReq();
    /**
     * initView fills these once, and the success callback writes into them, so initView must run
     * before initData sends the request.
     */
    private TextView mCode,mState,mName,mTime,mAddress,mTel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activtiy_prize_detailed);
        initView();
        initData();
        findViewById(R.id.base_title_blue_back).setOnClickListener(this);
        ((TextView)findViewById(R.id.base_title_blue_name)).setText("奖品详细");
    }

    private void initView() {
        mCode = (TextView) findViewById(R.id.item_prize_code);
        mState = (TextView) findViewById(R.id.item_prize_state);
        mName = (TextView) findViewById(R.id.item_prize_name);
        mTime = (TextView) findViewById(R.id.item_prize_time);
        mAddress = (TextView) findViewById(R.id.item_prize_address);
        mTel = (TextView) findViewById(R.id.item_prize_phone);
    }

    private void initData() {
        PrizeDetailReq.setUToken(SharedPreferencesUtil.getPrefString("utoken",""));
        // MyPrizeListActivity puts this extra in when a row is tapped; if the extra is missing,
        // getStringExtra returns null and that null is sent as the prize id.
        PrizeDetailReq.setPrizeId(getIntent().getStringExtra("prizeId"));
        prizeDetailPost(PrizeDetailReq);
    }

    /**
     * 奖品详情
     * */
    private void prizeDetailPost(ReqBase reqBase){
        HttpUtil.post(this,"https://api.example/Prize/details",reqBase, new HttpUtil.HttpUtilInterface() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The failure is only logged, and the text views keep the text the layout gave
                // them.
                Log.d("RegisterActivity",e.getMessage());
            }
            @Override
            public void onSuccess(int code, String response, int id) {
                // As on the list screens, any code but 1 carries only the message, shown as a toast.
                if (code != 1) {
                    Tools.showToast(MyPrizeDetailedActivity.this, response);
                    return;
                }
                PrizeDetailRes res = HttpUtil.getGson().fromJson(response,PrizeDetailRes.class);
                // Every field is read through res.getInfo(), so the reply must contain an info
                // object for these calls to succeed.
                mCode.setText(res.getInfo().getCdkey());
                mAddress.setText(res.getInfo().getAddress());
                mName.setText(res.getInfo().getName());
                mState.setText(res.getInfo().getStatus());
                mTel.setText(res.getInfo().getTel());
                mTime.setText(res.getInfo().getTime());
                // When the status is "待领取", the state text is drawn in the text_light_red color.
                if(res.getInfo().getStatus().equals("待领取")){
                    mState.setTextColor(getResources().getColor(R.color.text_light_red));
                }else if(res.getInfo().getStatus().equals("待领取")){
                    mState.setTextColor(getResources().getColor(R.color.text_gray));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Only the back button is given this listener, and it closes the screen.
            case R.id.base_title_blue_back:
                this.finish();
                break;
        }
    }
}
