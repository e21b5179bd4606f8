/*
 * Loads one saved body-measurement record and fills a detail screen with it. initData takes the
 * record id from the "bodyDateID" intent extra, adds the stored utoken to the shared request
 * object and posts it. The success callback writes the user's name, sex, record time, four body
 * photos and each recognised measurement into the views that initView finds. Tapping the figure
 * frame opens BodyDataAnalysisActivity, and the back button closes the screen. onCreate runs
 * initView before initData because the callback writes into the fields that initView assigns.
 */
package com.daldavia.mihajianshen.ui.my;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.ui.my.activity.BodyDataAnalysisActivity;
import com.daldavia.mihajianshen.base.BaseActivity;
import com.daldavia.mihajianshen.http.HttpUtil;
import com.daldavia.mihajianshen.javabean.ReqBase;
import com.daldavia.mihajianshen.javabean.req.HealthDataImgReq;
import com.daldavia.mihajianshen.javabean.res.HealthDataImgRes;
import com.daldavia.mihajianshen.utils.SharedPreferencesUtil;
import com.daldavia.mihajianshen.utils.Tools;

import okhttp3.Call;

/*
* * 身体数据
*
* */
public class BodyDataActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The field has the same name as its type. Inside this class, a bare HealthDataImgReq in an
     * expression means this field, while after new it still names the type. This single instance
     * carries the one detail request.
     */
    private HealthDataImgReq HealthDataImgReq = new HealthDataImgReq();
    private TextView title;
    private TextView body_data_name;
    private TextView body_data_sex;
    private TextView body_data_time;
    private TextView arms_left;
    private TextView arms_right;
    private TextView bottom;
    private TextView breast;
    private TextView bust;
    private TextView abd;
    private TextView legs_left;
    private TextView legs_right;
    private TextView weight;
    private TextView height;
    private FrameLayout img_sex;
    private ImageView front;
    private ImageView back;
    private ImageView left;
    private ImageView right;

    int flag = 0;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_body_data);
        initView();
        initData();
    }


    private void initData() {
        // A missing extra yields null, which is handed to setId as it is.
        String bodyDateID = getIntent().getStringExtra("bodyDateID");
        HealthDataImgReq.setId(bodyDateID);
        // An empty string is sent when no token is stored.
        HealthDataImgReq.setUToken(SharedPreferencesUtil.getPrefString("utoken",""));
        HealthDataImgPost(HealthDataImgReq);
    }

    private void HealthDataImgPost(ReqBase Req) {
        HttpUtil.post(this, "https://api.fitness-app.example:3336/HealthData/detail", Req, new HttpUtil.HttpUtilInterface() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Failures are only logged, and the views keep whatever the layout gives them.
                Log.d("RegisterActivity", e.getMessage());
            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onSuccess(int code, String response, int id) {
                // Any code other than 1 puts the server response in a toast and leaves the screen
                // unfilled.
                if (code != 1) {
                    Tools.showToast(BodyDataActivity.this, response);
                    return;
                }
                HealthDataImgRes res = HttpUtil.getGson().fromJson(response, HealthDataImgRes.class);
                body_data_name.setText(res.getInfo().getUser_name());
                // Sex "0" picks the female text, colour and placeholder images, and "1" picks the
                // male ones. Any other value skips both branches, so the sex label and photos keep
                // their layout state while the time and measurements are still filled.
                if (res.getInfo().getSex().equals("0")){

                    body_data_sex.setText("女");
                    // A photo slot gets a white background only when its path is non-empty, so
                    // slots without a photo keep the layout's background behind the placeholder
                    // image.
                    if(!res.getInfo().getImg1_path().equals("")) {
                        front.setBackgroundResource(R.color.white);
                    }
                    if(!res.getInfo().getImg2_path().equals("")) {
                        back.setBackgroundResource(R.color.white);
                    }

                    if(!res.getInfo().getImg3_path().equals("")) {
                        left.setBackgroundResource(R.color.white);
                    }

                    if(!res.getInfo().getImg4_path().equals("")) {
                        right.setBackgroundResource(R.color.white);
                    }
                    body_data_sex.setTextColor(getResources().getColor(R.color.sex_woman));
                    // Glide shows the sex-specific error drawable in a slot when its load fails.
                    // The front, back, left and right slots take the img1 to img4 paths in that
                    // order.
                    Glide.with(BodyDataActivity.this).load(res.getInfo().getImg1_path()).error(R.mipmap.body_data_front).into(front);
                    Glide.with(BodyDataActivity.this).load(res.getInfo().getImg2_path()).error(R.mipmap.body_data_back).into(back);
                    Glide.with(BodyDataActivity.this).load(res.getInfo().getImg3_path()).error(R.mipmap.body_data_left).into(left);
                    Glide.with(BodyDataActivity.this).load(res.getInfo().getImg4_path()).error(R.mipmap.body_data_right).into(right);
                    // View.setBackground(Drawable) needs API 16, which the RequiresApi annotations
                    // on this callback and on onCreate record.
                    img_sex.setBackground(getResources().getDrawable(R.mipmap.body_data_woman));



                }else if(res.getInfo().getSex().equals("1")){
                    if(!res.getInfo().getImg1_path().equals("")) {
                        front.setBackgroundResource(R.color.white);
                    }
                    if(!res.getInfo().getImg2_path().equals("")) {
                        back.setBackgroundResource(R.color.white);
                    }

                    if(!res.getInfo().getImg3_path().equals("")) {
                        left.setBackgroundResource(R.color.white);
                    }

                    if(!res.getInfo().getImg4_path().equals("")) {
                        right.setBackgroundResource(R.color.white);
                    }
                    body_data_sex.setText("男");
                    body_data_sex.setTextColor(getResources().getColor(R.color.sex_man));
                    Glide.with(BodyDataActivity.this).load(res.getInfo().getImg1_path()).error(R.mipmap.front_man).into(front);
                    Glide.with(BodyDataActivity.this).load(res.getInfo().getImg2_path()).error(R.mipmap.back_man).into(back);
                    Glide.with(BodyDataActivity.this).load(res.getInfo().getImg3_path()).error(R.mipmap.left_man).into(left);
                    Glide.with(BodyDataActivity.this).load(res.getInfo().getImg4_path()).error(R.mipmap.right_right).into(right);
                    img_sex.setBackground(getResources().getDrawable(R.mipmap.body_data_man));

                }
                    // The record time is written whatever the sex value was.
                    body_data_time.setText(res.getInfo().getCreate_time());

                // Each detail item is matched by substring against the names in this chain, and
                // the first branch that matches takes it; for example, an item named "臂围(左)" lands
                // in arms_left with that label. Items that match no branch are ignored, and when
                // two items match the same branch, the later one overwrites the text.
                for (int i = 0; i < res.getInfo().getDetail().size(); i++) {

                    if(res.getInfo().getDetail().get(i).getName().contains("身高")){
                        height.setText("身高:"+res.getInfo().getDetail().get(i).getContent());
                    }else if(res.getInfo().getDetail().get(i).getName().contains("体重")){
                        weight.setText("体重"+res.getInfo().getDetail().get(i).getContent());
                    }else if(res.getInfo().getDetail().get(i).getName().contains("胸围")){
                        bust.setText("胸围:"+res.getInfo().getDetail().get(i).getContent());
                    }else if(res.getInfo().getDetail().get(i).getName().contains("腹围")){
                        abd.setText("腰围："+res.getInfo().getDetail().get(i).getContent());
                    }else if(res.getInfo().getDetail().get(i).getName().contains("臂围(左)")){
                        arms_left.setText("臂围(左)："+res.getInfo().getDetail().get(i).getContent());
                    }else if(res.getInfo().getDetail().get(i).getName().contains("臂围(右)")){
                        arms_right.setText("臂围(右)："+res.getInfo().getDetail().get(i).getContent());
                    }else if(res.getInfo().getDetail().get(i).getName().contains("乳围")){
                        breast.setText("乳围："+res.getInfo().getDetail().get(i).getContent());
                    }else if(res.getInfo().getDetail().get(i).getName().contains("臀围")){
                        bottom.setText("臀围："+res.getInfo().getDetail().get(i).getContent());
                    }else if(res.getInfo().getDetail().get(i).getName().contains("体重")){
                        weight.setText("体重："+res.getInfo().getDetail().get(i).getContent());
                    }else if(res.getInfo().getDetail().get(i).getName().contains("身高")){
                        height.setText("身高："+res.getInfo().getDetail().get(i).getContent());
                    }else if(res.getInfo().getDetail().get(i).getName().contains("腿围(左)")){
                        legs_left.setText("腿围(左)："+res.getInfo().getDetail().get(i).getContent());
                    }else if(res.getInfo().getDetail().get(i).getName().contains("腿围(右)")){
                        legs_right.setText("腿围(右)："+res.getInfo().getDetail().get(i).getContent());
                    }
                }

            }
        });
    }


    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onClick(View v) {
        switch (v.getId()) {
            // The figure frame opens the analysis screen without passing any extras.
            case R.id.img_sex:
                startActivity(new Intent(this, BodyDataAnalysisActivity.class));
                break;
            case R.id.base_title_blue_back:
                finish();
                break;
        }
    }

    /**
     * Binds every view that the request callback writes into and registers the click listener;
     * onClick acts on the figure frame and the back button.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void initView() {
        title = (TextView) findViewById(R.id.body_data_title);
        body_data_name = (TextView) findViewById(R.id.body_data_name);
        body_data_sex = (TextView) findViewById(R.id.body_data_sex);
        body_data_time = (TextView) findViewById(R.id.body_data_time);
        arms_left = (TextView) findViewById(R.id.arms_left);
        arms_right = (TextView) findViewById(R.id.arms_right);
        bottom = (TextView) findViewById(R.id.body_bottom);
        breast = (TextView) findViewById(R.id.breast);
        bust = (TextView) findViewById(R.id.bust);
        abd = (TextView) findViewById(R.id.abd);
        legs_left = (TextView) findViewById(R.id.legs_left);
        legs_right = (TextView) findViewById(R.id.legs_right);
        weight = (TextView) findViewById(R.id.weihgt);
        height = (TextView) findViewById(R.id.height);
        img_sex = (FrameLayout) findViewById(R.id.img_sex);
        front = (ImageView) findViewById(R.id.front);
        back = (ImageView) findViewById(R.id.back);
        left = (ImageView) findViewById(R.id.left);
        right = (ImageView) findViewById(R.id.right);

        img_sex.setOnClickListener(this);
        title.setOnClickListener(this);
        findViewById(R.id.base_title_blue_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.base_title_blue_name)).setText("身体数据");
    }


}
