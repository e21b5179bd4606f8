/*
 * Fetches the user's health report and displays it. ButterKnife.bind fills the annotated view
 * fields from the layout. onCreate then sets the title and token and posts to healthReport. On a
 * code-1 response the callback loads the portrait through Glide with a rounded transform and
 * writes six report values into the text views.
 */
package com.daldavia.mihajianshen.ui.home.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.base.BaseActivity;
import com.daldavia.mihajianshen.http.HttpUtil;
import com.daldavia.mihajianshen.javabean.ReqBase;
import com.daldavia.mihajianshen.javabean.req.HealthReportReq;
import com.daldavia.mihajianshen.javabean.res.HealthReportRes;
import com.daldavia.mihajianshen.utils.GlideRoundTransform;
import com.daldavia.mihajianshen.utils.SharedPreferencesUtil;
import com.daldavia.mihajianshen.utils.Tools;

import okhttp3.Call;

public class HealthReportActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These fields are package-private because the generated binding class assigns them directly.
     */
    @BindView(R.id.health_report_image)
    ImageView healthReportImage;
    @BindView(R.id.health_report_height)
    TextView healthReportHeight;
    @BindView(R.id.health_report_weight)
    TextView healthReportWeight;
    @BindView(R.id.health_report_ideal_weight)
    TextView healthReportIdealWeight;
    @BindView(R.id.health_report_ideal_weight_status)
    TextView healthReportIdealWeightStatus;
    @BindView(R.id.health_report_ideal_weight_build_index)
    TextView healthReportIdealWeightBuildIndex;
    @BindView(R.id.health_report_ideal_weight_fat_rate)
    TextView healthReportIdealWeightFatRate;
    private HealthReportReq req = new HealthReportReq();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_report);
        // Must run after setContentView, because the binding searches the inflated layout. The
        // success callback uses these fields, so they must be bound before getData.
        ButterKnife.bind(this);
        findViewById(R.id.base_title_blue_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.base_title_blue_name)).setText("健康报告");
        // An empty token is sent when no "utoken" preference is stored.
        req.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));
        getData(req);
    }

    @Override
    public void onClick(View v) {
        // Only the back bar is handled; clicks on any other view fall through.
        switch (v.getId()) {
            case R.id.base_title_blue_back:
                finish();
                break;
        }
    }

    private void getData(ReqBase req) {
        HttpUtil.post(this, "https://api.gym.example/User/healthReport", req, new HttpUtil.HttpUtilInterface() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("HealthReportActivity", "getData" + e.getMessage());
            }

            @Override
            public void onSuccess(int code, String body, int id) {
                // Only the transport code is checked; the parsed info object is used directly,
                // with no status field consulted.
                if (code == 1) {
                    HealthReportRes res = HttpUtil.getGson().fromJson(body, HealthReportRes.class);
                    // Glide.with(activity) ties the request to this activity's lifecycle. The
                    // user_portrait image shows when the load fails.
                    Glide.with(HealthReportActivity.this).load(res.getInfo().getFile_path()).transform(new GlideRoundTransform(HealthReportActivity.this)).error(R.mipmap.user_portrait).into(healthReportImage);

                    // Values are displayed exactly as received, with no units or formatting added
                    // here.
                    healthReportHeight.setText(res.getInfo().getHeight());
                    healthReportWeight.setText(res.getInfo().getWeight());
                    healthReportIdealWeight.setText(res.getInfo().getIdeal_weight());
                    healthReportIdealWeightStatus.setText(res.getInfo().getInfo_weight());
                    healthReportIdealWeightBuildIndex.setText(res.getInfo().getBmi());
                    healthReportIdealWeightFatRate.setText(res.getInfo().getFat());
                } else {
                    Tools.showToast(HealthReportActivity.this, body);
                }
            }
        });
    }
}
