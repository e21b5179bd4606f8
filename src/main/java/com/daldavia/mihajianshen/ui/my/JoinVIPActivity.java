/*
 * Collects the details needed to buy a VIP membership and passes them to PayActivity. onCreate
 * binds the views and seeds becomeVipReq with a placeholder price and vip id. getVipInfo then
 * fetches the real price, the vip id and up to four benefit images with captions. The two area
 * rows open SelectedCityActivity with request codes 3 and 4, and onActivityResult stores the
 * returned ids in the office or residential fields. On submit, confirmData checks each input in
 * turn and copies it into the shared becomeVipReq; it moves on to payment only when the agreement
 * box is ticked. The "from" extra decides whether the back and cancel buttons lead to
 * MainActivity.
 */
package com.daldavia.mihajianshen.ui.my;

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
import com.daldavia.mihajianshen.ui.my.activity.PayActivity;
import com.daldavia.mihajianshen.base.BaseActivity;
import com.daldavia.mihajianshen.http.HttpUtil;
import com.daldavia.mihajianshen.javabean.req.BecomeVipReq;
import com.daldavia.mihajianshen.javabean.res.VipInfoRes;
import com.daldavia.mihajianshen.ui.MainActivity;
import com.daldavia.mihajianshen.ui.stores.SelectedCityActivity;
import com.daldavia.mihajianshen.utils.SharedPreferencesUtil;
import com.daldavia.mihajianshen.utils.Tools;

import java.text.ParseException;

import okhttp3.Call;

//加入VIP
public class JoinVIPActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout titleBackLL;
    private TextView residentialTV, officeTV, vipCancel;

    private EditText vipName,vipIDCode,officeAddress,residentialAddress;

    /**
     * Area ids set by onActivityResult. They stay empty until the user picks an area, and
     * confirmData treats an empty provinceId or residentialProvinceId as an area not yet chosen.
     */
    private String provinceId = "",cityId = "",districtId = "",residentialProvinceId = "",residentialCityId = "",residentialDistrictId = "";

    private CheckBox readCb;

    /**
     * One request object serves the whole screen: getVipInfo writes the price and vip id, and
     * confirmData writes the rest. After a failed submit, the fields set so far stay in place
     * until the next attempt overwrites them.
     */
    private BecomeVipReq becomeVipReq = new BecomeVipReq();

    /**
     * Non-null when the launching intent carried a "from" extra. It decides which of the title
     * back bar and cancel button show, and it makes back go to MainActivity.
     */
    private String from;

    private ImageView mP1,mP2,mP3,mP4;
    private TextView mT1,mT2,mT3,mT4,mPerYear;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_vip);
        from = getIntent().getStringExtra("from");
        initView();

        // Placeholder price and vip id, used until getVipInfo replaces them; they stay in place if
        // that call fails.
        becomeVipReq.setPrice("0");
        becomeVipReq.setVipId("1");

        // With a "from" extra, the back bar is hidden and cancel stays visible, so the user leaves
        // through cancel or onBackPressed, and both open MainActivity. Without it, back is shown
        // and cancel is hidden.
        if (from != null) {
            titleBackLL.setVisibility(View.GONE);
        }else {
            titleBackLL.setVisibility(View.VISIBLE);
            vipCancel.setVisibility(View.GONE);
        }
        getVipInfo();
    }

    private void getVipInfo(){
        // Posts with no body. On code 1 the response is parsed as VipInfoRes; on any other code
        // the raw response is shown as a toast.
        HttpUtil.post(JoinVIPActivity.this, "https://api.fitness.example:3336/Vip/getVipInfo", null, new HttpUtil.HttpUtilInterface() {
            @Override
            public void onSuccess(int code, String response,int tag) {
                if (code == 1){
                    VipInfoRes mVipInfoRet = HttpUtil.getGson().fromJson(response, VipInfoRes.class);
                    // Integer division by 100 drops the remainder, e.g. "19900" shows "199元" and
                    // "19950" also shows "199元".
                    mPerYear.setText(Integer.parseInt(mVipInfoRet.getInfo().getVip_price())/100 + "元");
                    //vip_price
                    becomeVipReq.setPrice(Tools.fen2yuan(mVipInfoRet.getInfo().getVip_price()));
                    //vip_id
                    becomeVipReq.setVipId(mVipInfoRet.getInfo().getVip_id());
                    //img
                    if(mVipInfoRet.getInfo().getList() != null && mVipInfoRet.getInfo().getList().size() >0){
                        // Fills at most four slots by index, from item 0 into mP1/mT1 through item
                        // 3 into mP4/mT4. Items past the fourth are ignored, and slots without an
                        // item keep their layout content.
                        for(int i = 0;i < mVipInfoRet.getInfo().getList().size();i ++){
                            if (i == 0){
                                // Glide loads the image path into the slot and falls back to
                                // head_icon if loading fails.
                                Glide.with(JoinVIPActivity.this)
                                        .load(mVipInfoRet.getInfo().getList().get(i).getImgPath())
                                        .error(R.mipmap.head_icon)
                                        .into(mP1);
                                // The caption is the name, with each literal backslash-n pair
                                // turned into a real line break, followed by a line break and the
                                // remark.
                                mT1.setText(mVipInfoRet.getInfo().getList().get(i).getName().replace("\\n","\n") + "\n" + mVipInfoRet.getInfo().getList().get(i).getRemark());
                            }else if(i == 1){
                                Glide.with(JoinVIPActivity.this)
                                        .load(mVipInfoRet.getInfo().getList().get(i).getImgPath())
                                        .error(R.mipmap.head_icon)
                                        .into(mP2);
                                mT2.setText(mVipInfoRet.getInfo().getList().get(i).getName().replace("\\n","\n") + "\n" + mVipInfoRet.getInfo().getList().get(i).getRemark());
                            }else if(i == 2){
                                Glide.with(JoinVIPActivity.this)
                                        .load(mVipInfoRet.getInfo().getList().get(i).getImgPath())
                                        .error(R.mipmap.head_icon)
                                        .into(mP3);
                                mT3.setText(mVipInfoRet.getInfo().getList().get(i).getName().replace("\\n","\n") + "\n" + mVipInfoRet.getInfo().getList().get(i).getRemark());
                            }else if(i == 3){
                                Glide.with(JoinVIPActivity.this)
                                        .load(mVipInfoRet.getInfo().getList().get(i).getImgPath())
                                        .error(R.mipmap.head_icon)
                                        .into(mP4);
                                mT4.setText(mVipInfoRet.getInfo().getList().get(i).getName().replace("\\n","\n") + "\n" + mVipInfoRet.getInfo().getList().get(i).getRemark());
                            }
                        }
                    }
                }else {
                    Tools.showToast(JoinVIPActivity.this, response);
                }
            }
            @Override
            public void onError(Call call, Exception e, int tag) {
                // Network failures are only logged, so the placeholder price and vip id stay in
                // becomeVipReq.
                Log.d("MyQRCodeActivity", "getCoderPost" + e.getMessage());
            }
        });
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.base_title_blue_back:
                finish();
                break;
            case R.id.join_vip_ll_residential:
                // Residential area picker, request code 4. Both pickers are pre-filled with the
                // same saved province, city and district names, not with what was already picked
                // on this screen.
                startActivityForResult(new Intent(JoinVIPActivity.this,SelectedCityActivity.class)
                                .putExtra("cityName",SharedPreferencesUtil.getPrefString("cityName",""))
                                .putExtra("provinceName",SharedPreferencesUtil.getPrefString("provinceName",""))
                                .putExtra("districtName",SharedPreferencesUtil.getPrefString("districtName",""))
                        ,4);
                break;
            case R.id.join_vip_ll_office:
                // Office area picker, request code 3, matched in onActivityResult.
                startActivityForResult(new Intent(JoinVIPActivity.this,SelectedCityActivity.class)
                                .putExtra("cityName",SharedPreferencesUtil.getPrefString("cityName",""))
                                .putExtra("provinceName",SharedPreferencesUtil.getPrefString("provinceName",""))
                                .putExtra("districtName",SharedPreferencesUtil.getPrefString("districtName",""))
                        ,3);
                break;
            case R.id.vip_commit:
                //提交资料并下单
                confirmData();
                break;
            case R.id.vip_cannel:
                //取消并关闭
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            case R.id.join_vip_agreement:
                //协议
                startActivity(new Intent(this,VipAgreementActivity.class));
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 101 counts as a picked area. Any other result, such as leaving the
        // picker with back, keeps the current selection.
        if (resultCode == 101){
            String provinceName = data.getStringExtra("provinceName");
            String cityName = data.getStringExtra("cityName");
            String districtName = data.getStringExtra("districtName");
            String provinceId = data.getStringExtra("provinceId");
            String cityId = data.getStringExtra("cityId");
            String districtId = data.getStringExtra("districtId");

            // Code 3 updates the office text and ids, and code 4 the residential ones. The local
            // variables hide the fields of the same name, which is why the office assignments use
            // this.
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

    @Override
    public void onBackPressed() {
        // When launched with "from", back opens MainActivity before closing, just like the cancel
        // button; otherwise it only closes.
        if (from != null) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }else {
            finish();
        }
    }

    /**
     * Checks in this order: name, ID card, office area, office address, home area, home address,
     * then the agreement box. The first failure shows a toast and returns, so each tap shows at
     * most one message.
     */
    private void confirmData(){

        //姓名
        if(Tools.editTextIsEmpty(vipName)){
            Tools.showToast(JoinVIPActivity.this,"请输入真实姓名!");
            return;
        }
        becomeVipReq.setRealName(vipName.getText().toString());

        //身份证号
        if(Tools.editTextIsEmpty(vipIDCode)){
            Tools.showToast(JoinVIPActivity.this,"请输入身份证号码!");
            return;
        }
        try {
            // Tools.iDCardValidate returns an empty string for a valid number. The text is
            // lower-cased before checking, but the stored value is the text as typed.
            if(!Tools.iDCardValidate(vipIDCode.getText().toString().toLowerCase()).equals("")){
                Tools.showToast(JoinVIPActivity.this,"请输入正确的身份证号码!");
                return;
            }
            becomeVipReq.setIdCard(vipIDCode.getText().toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // An area counts as chosen once its province id is set; the city and district ids are
        // copied exactly as picked.
        if(provinceId.equals("")){
            Tools.showToast(JoinVIPActivity.this,"请选择办公地址的省市区!");
            return;
        }
        becomeVipReq.setOffProvince(provinceId);
        becomeVipReq.setOffCity(cityId);
        becomeVipReq.setOffDistrict(districtId);

        if(Tools.editTextIsEmpty(officeAddress)){
            Tools.showToast(JoinVIPActivity.this,"请输入办公详细地址!");
            return;
        }
        becomeVipReq.setOfficeAddress(officeAddress.getText().toString());

        if(residentialProvinceId.equals("")){
            Tools.showToast(JoinVIPActivity.this,"请选择住宅地址的省市区!");
            return;
        }
        becomeVipReq.setHomeProvince(residentialProvinceId);
        becomeVipReq.setHomeCity(residentialCityId);
        becomeVipReq.setHomeDistrict(residentialDistrictId);

        if(Tools.editTextIsEmpty(residentialAddress)){
            Tools.showToast(JoinVIPActivity.this,"请输入住宅的详细地址!");
            return;
        }
        becomeVipReq.setHomeAddress(residentialAddress.getText().toString());

        String ip = Tools.getHostIP();
        Log.d("JoinVIPActivity","ip" + ip);
        // When Tools.getHostIP returns null, "1" is sent in its place. The user token comes from
        // saved preferences and is empty if none is stored.
        becomeVipReq.setIp(ip == null ? "1" : ip);
        becomeVipReq.setUToken(SharedPreferencesUtil.getPrefString("utoken",""));


        // The agreement box is checked last, so by this point every field is already in
        // becomeVipReq. On success the request goes to PayActivity as the "vipBean" extra with
        // "from" set to "join", and this screen closes.
        if(readCb.isChecked()){
            startActivity(new Intent(this, PayActivity.class).putExtra("vipBean",becomeVipReq).putExtra("from","join"));
                finish();
        }else{
            Tools.showToast(this,"请阅读并确认会员协议！");
        }
    }

    /**
     * 初始化布局
     *
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void initView() {
        // Binds every view field used by the click handlers and the getVipInfo callback, so it has
        // to run before either of them.
        vipName = (EditText) findViewById(R.id.vip_name);
        vipIDCode = (EditText) findViewById(R.id.vip_idcode);
        titleBackLL = (LinearLayout) findViewById(R.id.base_title_blue_back);
        readCb = (CheckBox) findViewById(R.id.join_vip_read);
        residentialTV = (TextView) findViewById(R.id.join_vip_tv_residential);
        officeTV = (TextView) findViewById(R.id.join_vip_tv_office);
        officeAddress = (EditText) findViewById(R.id.join_vip_et_office);
        residentialAddress  = (EditText) findViewById(R.id.join_vip_et_residential);
        vipCancel = (TextView) findViewById(R.id.vip_cannel);

        mP1 = (ImageView)findViewById(R.id.join_vip_p1);
        mP2 = (ImageView)findViewById(R.id.join_vip_p2);
        mP3 = (ImageView)findViewById(R.id.join_vip_p3);
        mP4 = (ImageView)findViewById(R.id.join_vip_p4);
        //join_vip_p1_txt
        mT1 = (TextView) findViewById(R.id.join_vip_p1_txt);
        mT2 = (TextView) findViewById(R.id.join_vip_p2_txt);
        mT3 = (TextView) findViewById(R.id.join_vip_p3_txt);
        mT4 = (TextView) findViewById(R.id.join_vip_p4_txt);

        //每年会员费
        mPerYear = (TextView)findViewById(R.id.priceper);

        // Each view given a listener here has a matching case in onClick; a new clickable view
        // needs both.
        titleBackLL.setOnClickListener(this);
        findViewById(R.id.join_vip_ll_office).setOnClickListener(this);
        findViewById(R.id.join_vip_ll_residential).setOnClickListener(this);
        findViewById(R.id.vip_commit).setOnClickListener(this);
        findViewById(R.id.vip_cannel).setOnClickListener(this);
        findViewById(R.id.join_vip_agreement).setOnClickListener(this);
        ((TextView) findViewById(R.id.base_title_blue_name)).setText("加入VIP");
    }
}
