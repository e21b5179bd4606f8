/*
 * Collects the details needed to join VIP and hands them to the payment screen. On creation it
 * fetches the VIP offer, shows its yearly price and up to four benefit entries, and copies the
 * price and VIP id into one shared BecomeVipReq. Two region pickers, told apart by request codes 3
 * and 4, return the office and home region ids through onActivityResult. On submit, confirmData
 * checks the form field by field, fills the same request as it goes, and starts PayActivity only
 * once every check and the agreement box pass. The from extra decides whether leaving this screen
 * returns to MainActivity or simply closes it.
 */
package com.daldavia.mihajianshen.ui.my.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.base.BaseActivity;
import com.daldavia.mihajianshen.http.HttpUtil;
import com.daldavia.mihajianshen.javabean.req.BecomeVipReq;
import com.daldavia.mihajianshen.javabean.res.VipInfoRes;
import com.daldavia.mihajianshen.ui.MainActivity;
import com.daldavia.mihajianshen.ui.home.activity.SelectedCityActivity;
import com.daldavia.mihajianshen.utils.SharedPreferencesUtil;
import com.daldavia.mihajianshen.utils.Tools;

import java.text.ParseException;

import okhttp3.Call;

public class JoinVIPActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout titleBackLL;
    private CheckBox readCb;
    /**
     * Office region ids. They stay empty until the picker started with request code 3 returns
     * result 101, and confirmData treats an empty province id as no office region chosen.
     */
    private String provinceId = "",cityId = "",districtId = "";
    /**
     * Home region ids, filled the same way by the picker started with request code 4.
     */
    private String residentialProvinceId = "",residentialCityId = "",residentialDistrictId = "";
    private TextView residentialTV,officeTV;
    private EditText vipName,vipIDCode,officeAddress,residentialAddress;
    private TextView vipCancel;

    /**
     * Built up over the screen's life: defaults in onCreate, then price and VIP id from the
     * server, then the form values in confirmData. The whole object is passed to PayActivity as an
     * extra.
     */
    private BecomeVipReq becomeVipReq = new BecomeVipReq();
    private ImageView mP1,mP2,mP3,mP4;
    private TextView mT1,mT2,mT3,mT4,mPerYear;

    private String from = "";//非空时返回会跳转到主页


    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_vip);
        // This is null when the starter put no from extra. The checks below test only for null, so
        // an empty string also counts as set.
        from = getIntent().getStringExtra("from");
        initView();
        // Placeholders so the request has a price and VIP id even if getVipInfo fails or has not
        // answered yet; a successful reply overwrites both.
        becomeVipReq.setPrice("0");
        becomeVipReq.setVipId("1");
        // When launched with from, the header back row is hidden and the cancel button stays.
        // Otherwise the back row shows and cancel is hidden, so one of the two exits is always
        // offered.
        if (from != null){
            titleBackLL.setVisibility(View.GONE);
        }else {
            titleBackLL.setVisibility(View.VISIBLE);
            vipCancel.setVisibility(View.GONE);
        }
        getVipInfo();
    }

    /**
     * Posts with no request body. On code 1 it parses VipInfoRes, updates the price label and the
     * request, and fills up to four benefit slots. Any other code shows the raw response as a
     * toast, and network errors are only logged.
     */
    private void getVipInfo() {

        HttpUtil.post(this, "https://api.example/Vip/getVipInfo", null, new HttpUtil.HttpUtilInterface() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.d("MyQRCodeActivity", "getCoderPost" + e.getMessage());
                    }

                    @Override
                    public void onSuccess(int code, String response, int i) {
                        if (code == 1) {
                            VipInfoRes vipInfoRes = HttpUtil.getGson().fromJson(response, VipInfoRes.class);
                            // vip_price is in fen and is shown with integer division, which drops
                            // the remainder: "29900" shows 299元, and "29950" also shows 299元. The
                            // request instead takes Tools.fen2yuan of the same value.
                            mPerYear.setText(Integer.parseInt(vipInfoRes.getInfo().getVip_price())/100 + "元");
                            becomeVipReq.setPrice(Tools.fen2yuan(vipInfoRes.getInfo().getVip_price()));
                            becomeVipReq.setVipId(vipInfoRes.getInfo().getVip_id());
                            // Entries map by index to the four image/text pairs. A fifth or later
                            // entry matches no branch and is not shown, and slots past the end of
                            // a shorter list keep their layout content.
                            if (vipInfoRes.getInfo().getList() != null && vipInfoRes.getInfo().getList().size() > 0){
                                for (int j = 0; j < vipInfoRes.getInfo().getList().size(); j++) {
                                    if (j == 0){
                                        Glide.with(JoinVIPActivity.this).load(vipInfoRes.getInfo().getList().get(j).getImgPath()).error(R.mipmap.head_icon).into(mP1);
                                        // Names may carry a literal backslash-n sequence, which is
                                        // turned into a real line break before the remark is
                                        // appended on its own line. A failed image load falls back
                                        // to head_icon.
                                        mT1.setText(vipInfoRes.getInfo().getList().get(j).getName().replace("\\n","\n") + "\n" + vipInfoRes.getInfo().getList().get(j).getRemark());
                                    }else if (j == 1){
                                        Glide.with(JoinVIPActivity.this).load(vipInfoRes.getInfo().getList().get(j).getImgPath()).error(R.mipmap.head_icon).into(mP2);
                                        mT2.setText(vipInfoRes.getInfo().getList().get(j).getName().replace("\\n","\n") + "\n" + vipInfoRes.getInfo().getList().get(j).getRemark());
                                    }else if (j == 2){
                                        Glide.with(JoinVIPActivity.this).load(vipInfoRes.getInfo().getList().get(j).getImgPath()).error(R.mipmap.head_icon).into(mP3);
                                        mT3.setText(vipInfoRes.getInfo().getList().get(j).getName().replace("\\n","\n") + "\n" + vipInfoRes.getInfo().getList().get(j).getRemark());
                                    }else if (j == 3){
                                        Glide.with(JoinVIPActivity.this).load(vipInfoRes.getInfo().getList().get(j).getImgPath()).error(R.mipmap.head_icon).into(mP4);
                                        mT4.setText(vipInfoRes.getInfo().getList().get(j).getName().replace("\\n","\n") + "\n" + vipInfoRes.getInfo().getList().get(j).getRemark());
                                    }
                                }
                            }
                        } else {
                            Tools.showToast(JoinVIPActivity.this,response);
                        }
                    }
                }

        );

    }

    /**
     * Handles the six views that initView registers with this listener.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.base_title_blue_back:
                // Same exit rule as onBackPressed: with from set, MainActivity is started before
                // this screen closes.
                if (from != null){
                    startActivity(new Intent(this,MainActivity.class));
                    finish();
                }else {
                    finish();
                }
                break;
            case R.id.join_vip_ll_office:
                // Request code 3 marks the office pick and 4 the home pick below. Both seed the
                // picker with the last names saved in preferences, not with this form's current
                // choice.
                startActivityForResult(new Intent(this,SelectedCityActivity.class)
                        .putExtra("cityName", SharedPreferencesUtil.getPrefString("cityName", ""))
                        .putExtra("provinceName", SharedPreferencesUtil.getPrefString("provinceName", ""))
                        .putExtra("districtName", SharedPreferencesUtil.getPrefString("districtName", "")), 3);
                break;
            case R.id.join_vip_ll_residential:
                startActivityForResult(new Intent(this,SelectedCityActivity.class)
                        .putExtra("cityName", SharedPreferencesUtil.getPrefString("cityName", ""))
                        .putExtra("provinceName", SharedPreferencesUtil.getPrefString("provinceName", ""))
                        .putExtra("districtName", SharedPreferencesUtil.getPrefString("districtName", "")), 4);
                break;
            case R.id.vip_commit:
                confirmData();
                break;
            // This button is visible only when from is set (see onCreate), and it always lands on
            // MainActivity.
            case R.id.vip_cannel://取消加入vip
                startActivity(new Intent(this,MainActivity.class));
                finish();
                break;
            case R.id.join_vip_agreement:
                startActivity(new Intent(this,VipAgreementActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Only resultCode 101 is handled, so a picker closed any other way leaves the earlier choice
     * and label unchanged. The locals shadow the office fields, which is why the office case uses
     * this.; the home case writes the residential fields directly. A 101 result must carry a data
     * Intent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 101){
            String provinceName = data.getStringExtra("provinceName");
            String cityName = data.getStringExtra("cityName");
            String districtName = data.getStringExtra("districtName");
            String provinceId = data.getStringExtra("provinceId");
            String cityId = data.getStringExtra("cityId");
            String districtId = data.getStringExtra("districtId");
            switch (requestCode){
                case 3:
                    officeTV.setText(provinceName + " " + cityName + " " + districtName);
                    this.provinceId = provinceId;
                    this.cityId = cityId;
                    this.districtId = districtId;
                    break;
                case 4:
                    residentialTV.setText(provinceName + " " + cityName + " " + districtName);
                    residentialProvinceId = provinceId;
                    residentialCityId = cityId;
                    residentialDistrictId = districtId;
                    break;
            }
        }
    }

    /**
     * Mirrors the header back row, so the hardware back key leaves the screen the same way.
     */
    @Override
    public void onBackPressed() {
        if (from != null){
            startActivity(new Intent(this,MainActivity.class));
            finish();
        }else {
            finish();
        }
    }

    /**
     * Validates in a fixed order: name, ID number, office region, office address, home region,
     * home address, then the agreement box. It stops at the first failure with a toast. Each step
     * that passes writes into becomeVipReq before the next check, so a later failure leaves
     * earlier values set until the next submit rewrites them.
     */
    private void confirmData() {
        if (Tools.editTextIsEmpty(vipName)){
            Tools.showToast(this,"请输入真实姓名!");
        }else {
            becomeVipReq.setRealName(vipName.getText().toString());
            if (Tools.editTextIsEmpty(vipIDCode)){
                Tools.showToast(this,"请输入身份证号码!");
            }else {
                try {
                    // The validator gets the lowercased text, and an empty return means valid. The
                    // stored ID keeps the text as typed, so an ending X is stored uppercase.
                    if (Tools.iDCardValidate(vipIDCode.getText().toString().toLowerCase()).equals("")){
                        becomeVipReq.setIdCard(vipIDCode.getText().toString());
                    }else {
                        Tools.showToast(this,"请输入正确的身份证号码!");
                        // The return is needed because this failure sits inside the try; without
                        // it, control would fall through to the region checks.
                        return;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (provinceId.equals("")){
                    Tools.showToast(this,"请选择办公地址的省市区!");
                }else {
                    becomeVipReq.setOffProvince(provinceId);
                    becomeVipReq.setOffCity(cityId);
                    becomeVipReq.setOffDistrict(districtId);
                    if (Tools.editTextIsEmpty(officeAddress)){
                        Tools.showToast(this,"请输入办公详细地址!");
                    }else {
                        becomeVipReq.setOfficeAddress(officeAddress.getText().toString());
                        if (residentialProvinceId.equals("")){
                            Tools.showToast(this,"请选择住宅地址的省市区!");
                        }else {
                            becomeVipReq.setHomeProvince(residentialProvinceId);
                            becomeVipReq.setHomeCity(residentialCityId);
                            becomeVipReq.setHomeDistrict(residentialDistrictId);
                            if (Tools.editTextIsEmpty(residentialAddress)){
                                Tools.showToast(this,"请输入住宅的详细地址!");
                            }else {
                                becomeVipReq.setHomeAddress(residentialAddress.getText().toString());
                                // Tools.getHostIP may give null, and in that case the request
                                // carries "1" as its ip.
                                String ip = Tools.getHostIP();
                                Log.d("JoinVIPActivity", "ip" + ip);
                                becomeVipReq.setIp((ip == null ? "1" : ip));
                                // The session token is read from preferences at submit time; an
                                // unset token is sent as an empty string.
                                becomeVipReq.setUToken(SharedPreferencesUtil.getPrefString("utoken",""));
                                if (readCb.isChecked()){
                                    // The request goes as the vipBean extra with from set to join.
                                    // This screen finishes, so going back from payment does not
                                    // return here.
                                    startActivity(new Intent(this,PayActivity.class)
                                            .putExtra("vipBean",becomeVipReq)
                                            .putExtra("from","join"));
                                    finish();
                                }else {
                                    Tools.showToast(this,"请阅读并确认会员协议！");
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Binds the form, the picker rows and the benefit slots, and registers this activity as click
     * listener for exactly the views onClick switches on. It must run before getVipInfo and the
     * from check in onCreate, since both use the bound views.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void initView() {
        vipName = ((EditText) findViewById(R.id.vip_name));
        vipIDCode = ((EditText) findViewById(R.id.vip_idcode));
        titleBackLL = ((LinearLayout) findViewById(R.id.base_title_blue_back));
        readCb = ((CheckBox) findViewById(R.id.join_vip_read));
        residentialTV = ((TextView) findViewById(R.id.join_vip_tv_residential));
        officeTV = ((TextView) findViewById(R.id.join_vip_tv_office));
        officeAddress = ((EditText) findViewById(R.id.join_vip_et_office));
        residentialAddress = ((EditText) findViewById(R.id.join_vip_et_residential));
        vipCancel = ((TextView) findViewById(R.id.vip_cannel));
        mP1 = ((ImageView) findViewById(R.id.join_vip_p1));
        mP2 = ((ImageView) findViewById(R.id.join_vip_p2));
        mP3 = ((ImageView) findViewById(R.id.join_vip_p3));
        mP4 = ((ImageView) findViewById(R.id.join_vip_p4));
        mT1 = ((TextView) findViewById(R.id.join_vip_p1_txt));
        mT2 = ((TextView) findViewById(R.id.join_vip_p2_txt));
        mT3 = ((TextView) findViewById(R.id.join_vip_p3_txt));
        mT4 = ((TextView) findViewById(R.id.join_vip_p4_txt));
        mPerYear = ((TextView) findViewById(R.id.priceper));
        titleBackLL.setOnClickListener(this);
        findViewById(R.id.join_vip_ll_office).setOnClickListener(this);
        findViewById(R.id.join_vip_ll_residential).setOnClickListener(this);
        findViewById(R.id.vip_commit).setOnClickListener(this);
        findViewById(R.id.vip_cannel).setOnClickListener(this);
        findViewById(R.id.join_vip_agreement).setOnClickListener(this);
        ((TextView)findViewById(R.id.base_title_blue_name)).setText("加入VIP");
    }
}
