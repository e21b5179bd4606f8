/*
 * Shows the user's profile from shared preferences and lets the user edit nickname, sex, age,
 * height and weight, then posts them to the saveMyself endpoint. onCreate binds the views first,
 * then initData fills them from stored preferences and builds the picker lists. Tapping the editor
 * control switches the screen into edit mode. Only in that mode do the age, height and weight rows
 * open a picker, and the chosen entry writes its bare number back into the matching field. The
 * save button checks each field in turn, sends them in one request, and stores nickname and sex
 * when the request succeeds.
 */
package com.daldavia.mihajianshen.ui.my.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.base.BaseActivity;
import com.daldavia.mihajianshen.http.HttpUtil;
import com.daldavia.mihajianshen.javabean.req.SaveMySelfReq;
import com.daldavia.mihajianshen.javabean.res.SaveMySelfRes;
import com.daldavia.mihajianshen.utils.SharedPreferencesUtil;
import com.daldavia.mihajianshen.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * One switch on view id handles every click on the screen; initView registers this activity as the
 * listener for each clickable view.
 */
public class PersonalInformationActivity extends BaseActivity implements View.OnClickListener{
    private TextView phoneNumberTv,personSex,saveTv,ageTv,heightTv,weightTv;
    private LinearLayout boyLL,girlLL,editorLL;
    private ImageView boySelectIv,girlSelectIv;
    private EditText nickName;
    /**
     * Becomes true when the editor control is tapped; selectData opens no picker while it is
     * false, so the measurement rows stay read-only until then.
     */
    private boolean isEditor;
    /**
     * Sex code is "1" for the boy option and "0" for the girl option. Age, height and weight hold
     * bare numbers without units, either as stored in preferences or as stripped from a picker
     * entry.
     */
    private String sex = "1", age, height, weight;
    /**
     * Picker entries are number-plus-unit strings, filled by getAgeData from initData.
     */
    private ArrayList<String> ageItem = new ArrayList<>();
    private ArrayList<String> weightItem = new ArrayList<>();
    private ArrayList<String> heightItem = new ArrayList<>();
    /**
     * Reused for every save attempt: the token is set once in initData, and the other fields are
     * overwritten each time the checks in saveMySelf pass.
     */
    private SaveMySelfReq saveMySelfReq = new SaveMySelfReq();
    /**
     * The three units differ from one another, so onOptionsSelect can tell which list an entry
     * came from by the unit it contains.
     */
    private final String AGE_UNIT = "岁";
    private final String HEIGHT_UNIT = "cm";
    private final String WEIGHT_UNIT = "kg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_information);
        // Views must be bound before initData writes into them.
        initView();
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.base_title_blue_back:
                finish();
                break;
            // Edit mode swaps the edit control for the save button and replaces the sex label with
            // the two sex options. It also unlocks the nickname and moves the cursor to the end of
            // its text.
            case R.id.personal_title_editor:
                editorLL.setVisibility(View.GONE);
                saveTv.setVisibility(View.VISIBLE);
                boyLL.setVisibility(View.VISIBLE);
                girlLL.setVisibility(View.VISIBLE);
                personSex.setVisibility(View.GONE);
                nickName.setEnabled(true);
                nickName.setSelection(nickName.getText().length());
                isEditor = true;
                break;
            case R.id.personal_rl_boy:
                boySelectIv.setImageResource(R.mipmap.select_sex_selected);
                girlSelectIv.setImageResource(R.mipmap.select_sex_normal);
                sex = "1";
                break;
            case R.id.personal_rl_girl:
                boySelectIv.setImageResource(R.mipmap.select_sex_normal);
                girlSelectIv.setImageResource(R.mipmap.select_sex_selected);
                sex = "0";
                break;
            case R.id.personal_save:
                saveMySelf();
                break;
            case R.id.personal_tv_age:
                // The third argument is the starting index. Age index 15 is "25岁" because the list
                // starts at 10, height index 115 is "165cm" (starts at 50), and weight index 20 is
                // "50kg" (starts at 30).
                selectData(ageItem, ageTv, 15);
                break;
            case R.id.personal_tv_height:
                selectData(heightItem, heightTv, 115);
                break;
            case R.id.personal_tv_weight:
                selectData(weightItem, weightTv, 20);
                break;
        }
    }

    /**
     * 保存自己的信息
     */
    private void saveMySelf() {
        // Checks run in the order nickname, sex, age, height, weight; the first missing value
        // shows its toast and nothing is sent. Each value that passes is copied into saveMySelfReq
        // as soon as it is checked.
        if(Tools.editTextIsEmpty(nickName)){
            Tools.showToast(this, "请输入昵称");
        }else {
            saveMySelfReq.setNickname(nickName.getText().toString());
            // sex can be empty here, because initData replaces the "1" default with the stored
            // value, which is "" when nothing was stored and no sex option has been tapped since.
            if(sex==null || sex.equals("")){
                Tools.showToast(this, "请选择性别");
            }else {
                saveMySelfReq.setSex(sex);
                if(age == null || "".equals(age)){
                    Tools.showToast(this, "请选择年龄");
                }else {
                    saveMySelfReq.setAge(age);
                    if(height == null || "".equals(height)){
                        Tools.showToast(this, "请选择身高");
                    }else {
                        saveMySelfReq.setHeight(height);
                        if(weight == null || "".equals(weight)){
                            Tools.showToast(this, "请选择体重");
                        }else {
                            // Weight is sent multiplied by 1000, so a picked "70" goes out as
                            // "70000"; age and height are sent as picked.
                            saveMySelfReq.setWeight(String.valueOf(Integer.parseInt(weight)*1000));
                            HttpUtil.post(this, "https://api.fitness.example/User/saveMyself", saveMySelfReq, new HttpUtil.HttpUtilInterface() {
                                @Override
                                public void onSuccess(int code, String response, int id) {
                                    // Only code 1 is treated as success; any other code shows the
                                    // raw response text as a toast.
                                    if(code == 1){
                                        SaveMySelfRes res = HttpUtil.getGson().fromJson(response, SaveMySelfRes.class);
                                        Tools.showToast(PersonalInformationActivity.this, res.getMsg());
                                        // Only nickname and sex are written back to preferences;
                                        // age, height and weight are not stored here.
                                        SharedPreferencesUtil.setPrefString("nickname", nickName.getText().toString());
                                        SharedPreferencesUtil.setPrefString("Sex", sex);
                                        finish();
                                        editorLL.setVisibility(View.VISIBLE);
                                        saveTv.setVisibility(View.GONE);
                                        boyLL.setVisibility(View.GONE);
                                        girlLL.setVisibility(View.GONE);
                                        personSex.setVisibility(View.VISIBLE);
                                        isEditor = false;
                                        nickName.setEnabled(false);
                                        isEditor = true;
                                    }else Tools.showToast(PersonalInformationActivity.this, response);
                                }
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    // A failed request is only logged; the user sees no message.
                                    Log.d("PersonalInformationActi", "saveMySelf" + e.getMessage());
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    private void initView() {
        phoneNumberTv = (TextView) findViewById(R.id.personal_tv_id);
        personSex = (TextView) findViewById(R.id.personal_tv_sex);
        saveTv = (TextView) findViewById(R.id.personal_save);
        nickName = (EditText) findViewById(R.id.personal_et_nickname);
        ageTv = (TextView) findViewById(R.id.personal_tv_age);
        heightTv = (TextView) findViewById(R.id.personal_tv_height);
        weightTv = (TextView) findViewById(R.id.personal_tv_weight);
        boySelectIv = (ImageView) findViewById(R.id.personal_iv_boy);
        girlSelectIv = (ImageView) findViewById(R.id.personal_iv_girl);
        boyLL = (LinearLayout) findViewById(R.id.personal_rl_boy);
        girlLL = (LinearLayout) findViewById(R.id.personal_rl_girl);
        editorLL = (LinearLayout) findViewById(R.id.personal_title_editor);

        findViewById(R.id.base_title_blue_back).setOnClickListener(this);
        saveTv.setOnClickListener(this);
        boyLL.setOnClickListener(this);
        girlLL.setOnClickListener(this);
        editorLL.setOnClickListener(this);
        ageTv.setOnClickListener(this);
        heightTv.setOnClickListener(this);
        weightTv.setOnClickListener(this);
    }

    private void initData() {
        // An empty stored sex falls through to the else branch and displays 男, but the sex field
        // itself stays empty.
        sex = SharedPreferencesUtil.getPrefString("Sex", "");
        age = SharedPreferencesUtil.getPrefString("userAge", "");
        height = SharedPreferencesUtil.getPrefString("userHeight", "");
        weight = SharedPreferencesUtil.getPrefString("userWeight", "");

        if(sex.equals("0")){
            personSex.setText("女");
            boySelectIv.setImageResource(R.mipmap.select_sex_normal);
            girlSelectIv.setImageResource(R.mipmap.select_sex_selected);
        }else {
            personSex.setText("男");
            boySelectIv.setImageResource(R.mipmap.select_sex_selected);
            girlSelectIv.setImageResource(R.mipmap.select_sex_normal);
        }
        phoneNumberTv.setText(SharedPreferencesUtil.getPrefString("account", ""));
        nickName.setText(SharedPreferencesUtil.getPrefString("nickname", ""));
        // With nothing stored, these labels show only the unit, such as "cm".
        ageTv.setText(age + AGE_UNIT);
        heightTv.setText(height + HEIGHT_UNIT);
        weightTv.setText(weight + WEIGHT_UNIT);
        // The token is set once here and goes with every save request.
        saveMySelfReq.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));
        getAgeData();
    }

    private void getAgeData(){
        // Ranges exclude their upper bound: ages 10 to 109 (100 entries), weights 30 to 150 (121
        // entries), heights 50 to 219 (170 entries).
        for (int i=10;i<110;i ++){
            ageItem.add(i + AGE_UNIT);
        }
        for (int i=30;i<151;i ++){
            weightItem.add(i + WEIGHT_UNIT);
        }
        for (int i=50;i<220;i ++){
            heightItem.add(i + HEIGHT_UNIT);
        }
    }

    /**
     *
     * @param list       对应单位的List
     * @param textView   要显示数据的的textView
     * @param pos        初始化显示默认数据的数组下标
     */
    private void selectData(final List<String> list, final TextView textView, int pos){
        // Outside edit mode the tap does nothing.
        if(isEditor){
            OptionsPickerView optionsPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3,View v) {
                    // options1 is the index picked in the single-column list passed to setPicker.
                    String content = list.get(options1);
                    textView.setText(content);
                    // Strips the unit to keep the bare number, for example "172cm" becomes "172";
                    // only the field whose unit matches is updated.
                    if(content.contains(AGE_UNIT)){
                        age = content.replace(AGE_UNIT, "");
                    }
                    if(content.contains(HEIGHT_UNIT)){
                        height = content.replace(HEIGHT_UNIT, "");
                    }
                    if(content.contains(WEIGHT_UNIT)){
                        weight = content.replace(WEIGHT_UNIT, "");
                    }
                }
            }).build();

            optionsPicker.isDialog();
            optionsPicker.setPicker(list);
            // The start index is applied only when the list has more than pos + 1 entries;
            // otherwise the picker keeps its own default selection.
            if(list.size() > pos + 1){
                optionsPicker.setSelectOptions(pos);
            }
            optionsPicker.show();
        }

    }
}
