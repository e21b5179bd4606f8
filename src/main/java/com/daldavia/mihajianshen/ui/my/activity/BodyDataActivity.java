/*
 * Shows one stored body-measurement record, identified by the "bodyDateID" intent extra. onCreate
 * binds the views first and then posts the detail request, so the success callback can write into
 * the already bound fields. The callback fills the name, sex, date, four body photos and the
 * measurement rows. The sex value picks both the sex label colour and the fallback images. Tapping
 * the sex figure opens BodyDataAnalysisActivity, and the title back button closes the screen.
 */
package com.daldavia.mihajianshen.ui.my.activity;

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
import com.daldavia.mihajianshen.base.BaseActivity;
import com.daldavia.mihajianshen.http.HttpUtil;
import com.daldavia.mihajianshen.javabean.ReqBase;
import com.daldavia.mihajianshen.javabean.req.HealthDataImgReq;
import com.daldavia.mihajianshen.javabean.res.HealthDataImgRes;
import com.daldavia.mihajianshen.utils.SharedPreferencesUtil;

import okhttp3.Call;

public class BodyDataActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The field shares its type's name, so inside this class HealthDataImgReq refers to this
     * instance; the same object is filled and posted by initData.
     */
    private HealthDataImgReq HealthDataImgReq = new HealthDataImgReq();
    private FrameLayout img_sex;
    private ImageView front, back, left, right;
    private TextView body_data_sex, body_data_name, body_data_time, height, weight, arms_left, arms_right
            , breast, bust, abd, legs_left, legs_right,bottom;
    int flag = 0;
    private TextView title;
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_body_data);

        // initView must run before initData, because the response callback uses the view fields
        // and they are null until initView binds them.
        initView();
        initData();
    }

    private void initData() {
        // If the extra is absent, getStringExtra returns null and that null is sent as the id.
        String bodyDateID = getIntent().getStringExtra("bodyDateID");
        HealthDataImgReq.setId(bodyDateID);
        // An empty string is sent as the token when no "utoken" preference is stored.
        HealthDataImgReq.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));
        HealthDataImgPost(HealthDataImgReq);
    }

    /**
     * The parameter hides the field of the same name, so the post sends whatever request is passed
     * in.
     */
    private void HealthDataImgPost(ReqBase HealthDataImgReq) {
        HttpUtil.post(this, "https://api.example/HealthData/detail", HealthDataImgReq, new HttpUtil.HttpUtilInterface() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Failures are only logged, under the tag "RegisterActivity"; the screen keeps its
                // layout defaults.
                Log.d("RegisterActivity", e.getMessage());
            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void onSuccess(int code, String response, int id) {
                // Unlike ChangePasswordActivity, the callback parses the body without checking
                // code, so every success response is read as HealthDataImgRes.
                HealthDataImgRes res = HttpUtil.getGson().fromJson(response, HealthDataImgRes.class);
                body_data_name.setText(res.getInfo().getUser_name());
                //判断如果返回来的性别是女的
                if (res.getInfo().getSex().equals("0")) {
                    body_data_sex.setText("女");
                    // A non-empty path switches that view's background to white before Glide loads
                    // the photo into it; an empty path keeps the layout background.
                    if(!res.getInfo().getImg1_path().equals("")){
                        front.setBackgroundResource(R.color.white);
                    }if(!res.getInfo().getImg2_path().equals("")){
                        back.setBackgroundResource(R.color.white);
                    }if(!res.getInfo().getImg3_path().equals("")){
                        left.setBackgroundResource(R.color.white);
                    }if(!res.getInfo().getImg4_path().equals("")){
                        right.setBackgroundResource(R.color.white);
                    }
                    body_data_sex.setTextColor(getResources().getColor(R.color.sex_woman));
                    // If the load fails, error() shows the female placeholder for that side
                    // (front, back, left, right) instead.
                    Glide.with(BodyDataActivity.this).load(res.getInfo().getImg1_path()).error(R.mipmap.body_data_front).into(front);
                    Glide.with(BodyDataActivity.this).load(res.getInfo().getImg2_path()).error(R.mipmap.body_data_back).into(back);
                    Glide.with(BodyDataActivity.this).load(res.getInfo().getImg3_path()).error(R.mipmap.body_data_left).into(left);
                    Glide.with(BodyDataActivity.this).load(res.getInfo().getImg4_path()).error(R.mipmap.body_data_right).into(right);
                    img_sex.setBackground(getResources().getDrawable(R.mipmap.body_data_woman));
                    //判断如果返回来的性别是男的
                } else if (res.getInfo().getSex().equals("1")) {

                    if(!res.getInfo().getImg1_path().equals("")){
                        front.setBackgroundResource(R.color.white);
                    }if(!res.getInfo().getImg2_path().equals("")){
                        back.setBackgroundResource(R.color.white);
                    }if(!res.getInfo().getImg3_path().equals("")){
                        left.setBackgroundResource(R.color.white);
                    }if(!res.getInfo().getImg4_path().equals("")){
                        right.setBackgroundResource(R.color.white);
                    }
                    body_data_sex.setText("男");
                    body_data_sex.setTextColor(getResources().getColor(R.color.sex_man));
                    // The male branch uses the same four-view mapping but with male placeholder
                    // images on failure.
                    Glide.with(BodyDataActivity.this).load(res.getInfo().getImg1_path()).error(R.mipmap.front_man).into(front);
                    Glide.with(BodyDataActivity.this).load(res.getInfo().getImg2_path()).error(R.mipmap.back_man).into(back);
                    Glide.with(BodyDataActivity.this).load(res.getInfo().getImg3_path()).error(R.mipmap.left_man).into(left);
                    Glide.with(BodyDataActivity.this).load(res.getInfo().getImg4_path()).error(R.mipmap.right_right).into(right);
                    img_sex.setBackground(getResources().getDrawable(R.mipmap.body_data_man));

                }
                // The date and the measurement rows are filled whatever the sex value was.
                body_data_time.setText(res.getInfo().getCreate_time());
                // Each detail entry is matched by substring on its name, and the first branch in
                // the chain that matches wins. An entry named "臂围(左)" reaches only the arms_left
                // branch. If two entries match the same branch, the later one overwrites that
                // TextView.
                for(int i=0;i<res.getInfo().getDetail().size();i++){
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

            case R.id.base_title_blue_back:
                finish();
                break;
            case R.id.img_sex:
                // No extras are passed, so the analysis screen gets no record id from here.
                startActivity(new Intent(this,BodyDataAnalysisActivity.class));
                break;
            default:
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void initView() {
        title = findViewById(R.id.body_data_title);
        body_data_name = findViewById(R.id.body_data_name);
        body_data_sex = findViewById(R.id.body_data_sex);
        body_data_time = findViewById(R.id.body_data_time);
        arms_left = findViewById(R.id.arms_left);
      arms_right = findViewById(R.id.arms_right);
      bottom=findViewById(R.id.body_bottom);
      breast=findViewById(R.id.breast);
      bust=findViewById(R.id.bust);
      abd=findViewById(R.id.abd);
      legs_left=findViewById(R.id.legs_left);
      legs_right=findViewById(R.id.legs_right);
      weight = findViewById(R.id.weihgt);
      height = findViewById(R.id.height);
        img_sex = findViewById(R.id.img_sex);
        front = findViewById(R.id.front);
        back = findViewById(R.id.back);
        left = findViewById(R.id.left);
        right = findViewById(R.id.right);
        img_sex.setOnClickListener(this);
        title.setOnClickListener(this);

        findViewById(R.id.base_title_blue_back).setOnClickListener(this);
        // This local variable hides the title field. The field keeps the body_data_title view,
        // while the bar title view gets the text.
        TextView title = findViewById(R.id.base_title_blue_name);
        title.setText("身体数据");
    }
}
