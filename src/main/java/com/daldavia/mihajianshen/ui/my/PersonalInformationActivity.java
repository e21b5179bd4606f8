/*
 * Lets the user view and edit their nickname and sex and save them to the server. onCreate fills
 * the screen from SharedPreferences (account, nickname, Sex, utoken) and keeps the nickname field
 * locked. onClick unlocks that field, toggles the sex marker and field, or starts saveMySelf. A
 * successful save writes the new nickname and sex back to the same preference keys and closes the
 * screen, so the next opening shows them.
 */
package com.daldavia.mihajianshen.ui.my;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.base.BaseActivity;
import com.daldavia.mihajianshen.http.HttpUtil;
import com.daldavia.mihajianshen.javabean.req.SaveMySelfReq;
import com.daldavia.mihajianshen.javabean.res.SaveMySelfRes;
import com.daldavia.mihajianshen.utils.SharedPreferencesUtil;
import com.daldavia.mihajianshen.utils.Tools;

import okhttp3.Call;

public class PersonalInformationActivity extends BaseActivity implements View.OnClickListener {
    private TextView phoneNumber;
    private TextView lineBoy,lineGirl;
    private EditText nickName;
    /**
     * Holds "1" for the boy row and "0" for the girl row; onCreate replaces the initial "1" with
     * the stored value, which is "" when nothing is stored.
     */
    private String sex="1";
    /**
     * Reused for every save; its token is set once in onCreate, and the nickname and sex are set
     * on each save.
     */
    private SaveMySelfReq saveMySelfReq=new SaveMySelfReq();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_information);
        phoneNumber=findViewById(R.id.personal_tv_id);
        lineBoy=findViewById(R.id.personal_boy_line);
        lineGirl=findViewById(R.id.personal_girl_line);
        nickName=findViewById(R.id.personal_et_nickname);
        findViewById(R.id.base_title_blue_back).setOnClickListener(this);
        findViewById(R.id.personal_save).setOnClickListener(this);
        findViewById(R.id.personal_rl_boy).setOnClickListener(this);
        findViewById(R.id.personal_rl_girl).setOnClickListener(this);
        findViewById(R.id.personal_editor).setOnClickListener(this);
        ((TextView)findViewById(R.id.base_title_blue_name)).setText("个人信息");
        nickName.setEnabled(false);
        sex=SharedPreferencesUtil.getPrefString("Sex","");
        // Any value other than "0", including "", shows the boy marker; with "" the marker shows
        // but sex stays empty, so saving asks for a selection until a row is tapped.
        if (sex.equals("0")){
            lineBoy.setVisibility(View.GONE);
            lineGirl.setVisibility(View.VISIBLE);
        }else {
            lineBoy.setVisibility(View.VISIBLE);
            lineGirl.setVisibility(View.GONE);
        }
        phoneNumber.setText(SharedPreferencesUtil.getPrefString("account",""));
        nickName.setText(SharedPreferencesUtil.getPrefString("nickname",""));
        saveMySelfReq.setUToken(SharedPreferencesUtil.getPrefString("utoken",""));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.personal_editor:
                nickName.setEnabled(true);
                // Puts the cursor after the last character so typing appends to the current
                // nickname.
                nickName.setSelection(nickName.getText().toString().length());
                break;
            case R.id.personal_rl_boy:
                lineBoy.setVisibility(View.VISIBLE);
                lineGirl.setVisibility(View.GONE);
                sex="1";
                break;
            case R.id.personal_rl_girl:
                lineBoy.setVisibility(View.GONE);
                lineGirl.setVisibility(View.VISIBLE);
                sex="0";
                break;
            case R.id.personal_save:
                saveMySelf();
                break;
            case R.id.base_title_blue_back:
                finish();
                break;
        }
    }

    /**
     * 个人资料保存修改
     */
    private void saveMySelf(){
        if (Tools.editTextIsEmpty(nickName)){
            Tools.showToast(this,"请输入昵称");
        }else {
            saveMySelfReq.setNickname(nickName.getText().toString());
            if (sex == null||sex.equals("")){
                Tools.showToast(this,"请选择性别");
            }else {
                saveMySelfReq.setSex(sex);
                HttpUtil.post(this, "https://api.fitclub.example:3336/User/saveMyself", saveMySelfReq, new HttpUtil.HttpUtilInterface() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network failures are only logged; the user sees no message and the
                        // screen stays as it is.
                        Log.d("PersonalInformationActi","saveMySelf"+e.getMessage());
                    }

                    @Override
                    public void onSuccess(int code, String response, int id) {
                        // Only code 1 counts as success: the message from SaveMySelfRes is shown
                        // and the saved values are persisted before finish(). Any other code shows
                        // the raw response text and keeps the screen open.
                        if(code==1){
                            SaveMySelfRes saveMySelfRes = HttpUtil.getGson().fromJson(response,SaveMySelfRes.class);
                            Tools.showToast(PersonalInformationActivity.this,saveMySelfRes.getMsg());
                            SharedPreferencesUtil.setPrefString("nickname",nickName.getText().toString());
                            SharedPreferencesUtil.setPrefString("Sex",sex);
                            finish();
                        }else {
                            Tools.showToast(PersonalInformationActivity.this,response);
                        }
                    }
                });
            }
        }

    }
}
