/*
 * Collects the profile part of a sign-up (nickname, sex, age, height and weight). An earlier step
 * passes the phone, password and verification code in the launching Intent, and everything is
 * posted as one RegisterReq. Age, height and weight come from option pickers whose lists are
 * rebuilt on each tap. Sex is chosen by tapping one of two rows, which swap their images and
 * underline. The register button runs confirmRegisterData, which checks fields in a fixed order
 * and stops at the first gap, so only a complete form reaches userRegisterPost. On a success code
 * the returned account data is written to shared preferences, a broadcast is sent, other
 * activities are finished and the VIP screen opens.
 */
package com.daldavia.mihajianshen.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.base.BaseActivity;
import com.daldavia.mihajianshen.http.HttpUtil;
import com.daldavia.mihajianshen.javabean.ReqBase;
import com.daldavia.mihajianshen.javabean.req.RegisterReq;
import com.daldavia.mihajianshen.javabean.res.RegisterRes;
import com.daldavia.mihajianshen.ui.my.activity.NewJoinVipActivity;
import com.daldavia.mihajianshen.utils.AppManager;
import com.daldavia.mihajianshen.utils.SharedPreferencesUtil;
import com.daldavia.mihajianshen.utils.Tools;
import com.daldavia.mihajianshen.view.DeleteEditText;

import java.util.ArrayList;
import java.util.regex.Pattern;

import okhttp3.Call;

/**
 * 注册页面 ==> 提交信息
 */
public class RegisterSubmitActivity extends BaseActivity implements View.OnClickListener {

    private ImageView registerIvBoy, registerIvGirl;
    private LinearLayout loginAll;
    private LinearLayout baseTitleBlueBack;
    private RelativeLayout registerRlBoy;
    private RelativeLayout registerRlGirl;
    private TextView textView3;
    private TextView registerBoyLine;
    private TextView registerGirlLine;
    private TextView registerEtAge;
    private TextView registerEtHeight;
    private TextView registerEtWeight;
    private TextView registerRegister;
    /**
     * These are the picker sources. Each list is cleared and refilled on every tap of its field,
     * so repeated taps don't pile up duplicate entries.
     */
    private ArrayList<String> ageItem = new ArrayList<>();
    private ArrayList<String> weightItem = new ArrayList<>();
    private ArrayList<String> heightItem = new ArrayList<>();
    private String phone;
    private String pwd;
    private String vercode;
    private DeleteEditText nickname;

    /**
     * Starts at "3", meaning no choice yet. The boy row sets "1" and the girl row sets "0", and
     * confirmRegisterData refuses to submit while the value is still "3".
     */
    private String sex = "3";                           //性别
    /**
     * One request object is reused for every register tap. Each attempt overwrites only the fields
     * it reaches, so values set by an earlier, failed attempt stay on it.
     */
    private RegisterReq registerReq = new RegisterReq();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Pans the window instead of resizing it when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_register_submit);

        // initView must run after setContentView, because it looks up views in that layout.
        initView();
        initData();
    }

    private void initView() {
        loginAll = (LinearLayout) findViewById(R.id.login_all);
        baseTitleBlueBack = (LinearLayout) findViewById(R.id.base_title_blue_back);
        textView3 = (TextView) findViewById(R.id.textView3);
        registerRlBoy = (RelativeLayout) findViewById(R.id.register_rl_boy);
        registerIvBoy = (ImageView) findViewById(R.id.register_iv_boy);
        registerBoyLine = (TextView) findViewById(R.id.register_boy_line);
        registerRlGirl = (RelativeLayout) findViewById(R.id.register_rl_girl);
        registerIvGirl = (ImageView) findViewById(R.id.register_iv_girl);
        registerGirlLine = (TextView) findViewById(R.id.register_girl_line);
        registerEtAge = (TextView) findViewById(R.id.register_et_age);
        registerEtHeight = (TextView) findViewById(R.id.register_et_height);
        registerEtWeight = (TextView) findViewById(R.id.register_et_weight);
        registerRegister = (TextView) findViewById(R.id.register_register);
        nickname = (DeleteEditText) findViewById(R.id.register_et_nickname);

        registerEtAge.setOnClickListener(this);
        registerEtHeight.setOnClickListener(this);
        registerEtWeight.setOnClickListener(this);
        registerRegister.setOnClickListener(this);

        registerRlBoy.setOnClickListener(this);

        registerRlGirl.setOnClickListener(this);

        baseTitleBlueBack.setOnClickListener(this);
    }

    private void initData() {
        // These extras come from the previous sign-up step. getStringExtra yields null for any
        // that is missing, and that null is copied straight into the request.
        phone = getIntent().getStringExtra("PhoneNumber");
        pwd = getIntent().getStringExtra("PassWord");
        vercode = getIntent().getStringExtra("VerCode");
    }

    /**
     * 按钮点击事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //点击返回
            case R.id.base_title_blue_back:
                finish();
                break;
            // The age list holds "10 岁" to "109 岁", which is 100 entries. Because it has more than
            // 16, index 15 is preselected, which is "25 岁". The chosen string is shown in the
            // field and later reduced to its digits.
            case R.id.register_et_age:
                ageItem.clear();
                getAgeData();

                OptionsPickerView ageOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        registerEtAge.setText(ageItem.get(options1));

                    }
                }).build();
                ageOptions.isDialog();//弹出对话框
                ageOptions.setPicker(ageItem);//添加数据源
                if (ageItem.size() > 16)
                    ageOptions.setSelectOptions(15);
                ageOptions.show();
                break;
            // The height list holds "50 cm" to "219 cm", which is 170 entries. Because it has more
            // than 116, index 115 is preselected, which is "165 cm".
            case R.id.register_et_height:
                heightItem.clear();
                getHeightData();

                OptionsPickerView heightOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        registerEtHeight.setText(heightItem.get(options1));

                    }
                }).build();
                heightOptions.isDialog();//弹出对话框
                heightOptions.setPicker(heightItem);//添加数据源
                if (heightItem.size() > 116)
                    heightOptions.setSelectOptions(115);
                heightOptions.show();
                break;
            // The weight list holds "30 kg" to "150 kg", which is 121 entries. Because it has more
            // than 21, index 20 is preselected, which is "50 kg".
            case R.id.register_et_weight:
                weightItem.clear();
                getWeightData();

                OptionsPickerView weightOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        registerEtWeight.setText(weightItem.get(options1));

                    }
                }).build();
                weightOptions.isDialog();//弹出对话框
                weightOptions.setPicker(weightItem);//添加数据源
                if (weightItem.size() > 21)
                    weightOptions.setSelectOptions(20);
                weightOptions.show();
                break;
            case R.id.register_register:
                confirmRegisterData();
                break;
            // The boy row shows its underline and selected image, resets the girl row to normal,
            // and records "1". The girl branch below mirrors this with "0".
            case R.id.register_rl_boy:

                registerBoyLine.setVisibility(View.VISIBLE);
                registerGirlLine.setVisibility(View.GONE);
                registerIvBoy.setImageResource(R.mipmap.boy_selected);
                registerIvGirl.setImageResource(R.mipmap.girl_normal);
                sex = "1";
                break;
            case R.id.register_rl_girl:
                registerBoyLine.setVisibility(View.GONE);
                registerGirlLine.setVisibility(View.VISIBLE);
                registerIvBoy.setImageResource(R.mipmap.boy_normal);
                registerIvGirl.setImageResource(R.mipmap.girl_selected);
                sex = "0";
                break;
        }
    }

    /**
     * 设置年龄Arraylist数据
     */
    private void getAgeData() {

        for (int i = 10; i < 110; i++) {
            ageItem.add(i + " 岁");
        }
    }

    /**
     * 设置身高Arraylist数据
     */
    private void getHeightData() {
        for (int i = 50; i < 220; i++) {
            heightItem.add(i + " cm");
        }
    }

    /**
     * 设置体重Arraylist数据
     */
    private void getWeightData() {
        for (int i = 30; i < 151; i++) {
            weightItem.add(i + " kg");
        }
    }

    /**
     * 字符串处理，获取数字
     */
    private String getNumData(String data) {
        // Strips every non-digit character, so "25 岁" becomes "25" and "165 cm" becomes "165". A
        // string with no digits becomes empty.
        String regEx = "[^0-9]";
        Pattern p = Pattern.compile(regEx);
        return p.matcher(data).replaceAll("").trim();
    }

    /**
     * 验证注册数据的正确性   判空
     */
    private void confirmRegisterData() {

        // The values passed in from the earlier step are copied before any check, so they are set
        // on the request even when a check then fails.
        registerReq.setMobile(phone);
        registerReq.setCode(vercode);
        registerReq.setPassword(pwd);
        registerReq.setReg_ip(Tools.getHostIP());
        registerReq.setClientType("2");
        // The token comes from the stored "channelId" preference, or is empty if none was saved.
        registerReq.setToken(SharedPreferencesUtil.getPrefString("channelId", ""));
        // The checks run in the order nickname, sex, age, height, weight. The first one missing
        // shows a toast, and nothing after it is checked or sent.
        if (nickname.getText().toString().isEmpty()) {
            Tools.showToast(this, "请输入昵称");
        } else {
            registerReq.setNickname(nickname.getText().toString());
            if (sex.equals("3")) {
                Tools.showToast(this, "请选择性别！");
            } else {
                registerReq.setSex(sex);
                // A field still showing its prompt text counts as unselected, the same as an empty
                // one.
                if (registerEtAge.getText().toString().isEmpty() || "请选择您的年龄".equals(registerEtAge.getText().toString())) {
                    Tools.showToast(this, "请选择你的年龄！");
                } else {
                    registerReq.setAge(getNumData(registerEtAge.getText().toString()));
                    if (registerEtHeight.getText().toString().isEmpty() || "请选择您的身高".equals(registerEtHeight.getText().toString())) {
                        Tools.showToast(this, "请选择你的身高！");
                    } else {
                        // The height digits go through Integer.parseInt and back to a string, for
                        // example "165 cm" → "165" → 165 → "165".
                        registerReq.setHeight(String.valueOf(Integer.parseInt(getNumData(registerEtHeight.getText()
                                .toString()))));
                        if (registerEtWeight.getText().toString().isEmpty() || "请选择您的体重".equals(registerEtWeight.getText().toString())) {
                            Tools.showToast(this, "请选择你的体重！");
                        } else {
                            // The weight number is multiplied by 1000 before sending, for example
                            // "50 kg" → 50 → "50000".
                            registerReq.setWeight(String.valueOf(Integer.parseInt(getNumData(registerEtWeight.getText()
                                    .toString())) * 1000));
                            //信息输入正确后，调用网络请求
                            userRegisterPost(registerReq);
                        }
                    }
                }
            }
        }

    }

    /**
     * 用户注册接口     /User/userSign
     */
    private void userRegisterPost(ReqBase reqBase) {

        // Posts the request with this activity as context, and the callbacks below handle the
        // outcome.
        HttpUtil.post(RegisterSubmitActivity.this, "https://api.app.example/User/userSign", reqBase, new HttpUtil.HttpUtilInterface() {

            @Override
            public void onError(Call call, Exception e, int id) {
                // A failure is only logged, so the user sees no message and stays on this screen.
                Log.d("RegisterActivity", e.getMessage());
            }

            @Override
            public void onSuccess(int code, String response, int id) {
                // Only code 1 counts as success. Any other code shows the raw response body as a
                // toast.
                if (code == 1) {
                    RegisterRes registerRes = HttpUtil.getGson().fromJson(response, RegisterRes.class);
                    Tools.showToast(RegisterSubmitActivity.this, registerRes.getMsg());

                    // Saves the new account's id, sex, mobile, nickname, avatar, token and VIP
                    // grade under fixed preference keys.
                    SharedPreferencesUtil.setPrefString("userId", registerRes.getInfo().getId());
                    SharedPreferencesUtil.setPrefString("Sex", registerRes.getInfo().getSex());
                    SharedPreferencesUtil.setPrefString("account", registerRes.getInfo().getMobile());
                    SharedPreferencesUtil.setPrefString("nickname", registerRes.getInfo().getNickname());
                    SharedPreferencesUtil.setPrefString("userSex", registerRes.getInfo().getMoney());
                    SharedPreferencesUtil.setPrefString("avatar", registerRes.getInfo().getAvatar());
                    SharedPreferencesUtil.setPrefString("utoken", registerRes.getInfo().getU_token());
                    SharedPreferencesUtil.setPrefString("isVip", registerRes.getInfo().getVip_grade());

                    // Sends a broadcast carrying type "register", then calls AppManager's
                    // finishAllActivity, and only after that opens the VIP screen marked as coming
                    // from registration.
                    sendBroadcast(new Intent("com.daldavia.shuiwu.register").putExtra("type", "register"));
                    AppManager.getAppManager().finishAllActivity();
                    startActivity(new Intent(RegisterSubmitActivity.this, NewJoinVipActivity.class).putExtra("from", "Register"));
                } else {
                    Tools.showToast(RegisterSubmitActivity.this, response);
                }

            }
        });
    }
}
