/*
 * Shows the member's details and permissions loaded from the server and collects office and home
 * addresses before moving on to renewal. initData requests the member information with the stored
 * token, and its response fills the views and sets the region ids, expiry, name and price fields
 * that later steps read. Each region picker result (request code 5 for office, 6 for home)
 * replaces the matching text and ids. The commit button checks both detail addresses, copies
 * addresses, ids and the device IP into renewReq, and opens RenewActivity with the stored expiry,
 * name and price.
 */
package com.daldavia.mihajianshen.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.base.BaseActivity;
import com.daldavia.mihajianshen.http.HttpUtil;
import com.daldavia.mihajianshen.javabean.ReqBase;
import com.daldavia.mihajianshen.javabean.req.RenewReq;
import com.daldavia.mihajianshen.javabean.req.VipInformationReq;
import com.daldavia.mihajianshen.javabean.res.VipInformationRes;
import com.daldavia.mihajianshen.ui.stores.SelectedCityActivity;
import com.daldavia.mihajianshen.utils.SharedPreferencesUtil;
import com.daldavia.mihajianshen.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class RenewVIPActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Four image and four text views, in the same order, so the authority at index i goes to slot
     * i.
     */
    private List<ImageView> ivList;
    private List<TextView> tvList;
    private TextView vipName,vipIdCode,vipTime;
    private TextView vipTv1,vipTv2,vipTv3,vipTv4;
    private ImageView vipIv1,vipIv2,vipIv3,vipIv4;
    private VipInformationReq req=new VipInformationReq();
    private TextView officeTV,residentialTV;
    private EditText officeET,residentialET;
    /**
     * Office region ids; empty until the member information arrives or the office picker returns.
     */
    private String provinceId="",cityId="",districtId="";
    /**
     * Home region ids, filled the same way from the home picker.
     */
    private String residentialProvinceId="",residentialCityId="",residentialDistrictId="";
    /**
     * Kept as strings from the server and passed on unchanged; if commit is tapped before the
     * response, vip_price is still empty and RenewActivity fails to parse it and closes.
     */
    private String vip_name="",vip_price="";
    private RenewReq renewReq=new RenewReq();
    private String endTime="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renew_vip);
        initView();
        initData();
    }

    private void initData(){
        ivList=new ArrayList<>();
        tvList=new ArrayList<>();
        ivList.add(vipIv1);
        ivList.add(vipIv2);
        ivList.add(vipIv3);
        ivList.add(vipIv4);
        tvList.add(vipTv1);
        tvList.add(vipTv2);
        tvList.add(vipTv3);
        tvList.add(vipTv4);
        req.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));
        // Called once from onCreate after initView, since the callback writes to the views and
        // lists set up there.
        getVipInformationPost(req);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 101 carries a chosen region; the request code then decides whether it
        // belongs to the office or the home address, and any other result leaves the fields
        // untouched.
        if (resultCode == 101){
            String provinceName=data.getStringExtra("provinceName");
            String cityName=data.getStringExtra("cityName");
            String districtName=data.getStringExtra("districtName");
            String provinceId=data.getStringExtra("provinceId");
            String cityId=data.getStringExtra("cityId");
            String districtId=data.getStringExtra("districtId");
            switch (requestCode){
                case 5:
                    officeTV.setText(provinceName+" "+cityName+" "+districtName);
                    // The locals shadow the office fields, so this. is needed here; the home
                    // fields have other names and are assigned directly.
                    this.provinceId=provinceId;
                    this.cityId=cityId;
                    this.districtId=districtId;
                    break;
                case 6:
                    residentialTV.setText(provinceName+" "+cityName+" "+districtName);
                    residentialProvinceId=provinceId;
                    residentialCityId=cityId;
                    residentialDistrictId=districtId;
                    break;
            }
        }
    }

    @Override

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.renew_ll_office:
                // Both pickers start from the same location names stored in preferences, not from
                // the region currently shown for that address.
                startActivityForResult(new Intent(RenewVIPActivity.this, SelectedCityActivity.class)
                        .putExtra("cityName",SharedPreferencesUtil.getPrefString("cityName",""))
                        .putExtra("provinceName",SharedPreferencesUtil.getPrefString("provinceName",""))
                        .putExtra("districtName",SharedPreferencesUtil.getPrefString("districtName","")), 5);
                break;
            case R.id.renew_ll_residential:
                startActivityForResult(new Intent(RenewVIPActivity.this, SelectedCityActivity.class)
                        .putExtra("cityName",SharedPreferencesUtil.getPrefString("cityName",""))
                        .putExtra("provinceName",SharedPreferencesUtil.getPrefString("provinceName",""))
                        .putExtra("districtName",SharedPreferencesUtil.getPrefString("districtName","")), 6);
                break;
            case R.id.renew_vip_commit:
                // Office detail is checked first, so a missing home detail is reported only once
                // the office one is filled; renewReq keeps the office text even when the home
                // check fails.
                if (Tools.editTextIsEmpty(officeET)){
                    Tools.showToast(RenewVIPActivity.this,"请输入办公详细地址!");
                }else {
                    renewReq.setOfficeAddress(officeET.getText().toString());
                    if (Tools.editTextIsEmpty(residentialET)){
                        Tools.showToast(RenewVIPActivity.this,"请输入住宅的详细地址!");
                    }else {
                        renewReq.setHomeAddress(residentialET.getText().toString());
                        // The region ids go in as they are, so if neither the server nor a picker
                        // supplied them they are sent empty.
                        renewReq.setIp(Tools.getHostIP());
                        renewReq.setHomeCity(residentialCityId);
                        renewReq.setHomeProvince(residentialProvinceId);
                        renewReq.setHomeDistrict(residentialDistrictId);
                        renewReq.setOffProvince(provinceId);
                        renewReq.setOffCity(cityId);
                        renewReq.setOffDistrict(districtId);
                        startActivity(new Intent(RenewVIPActivity.this,RenewActivity.class)
                                .putExtra("renewBean",renewReq)
                                .putExtra("time",endTime)
                                .putExtra("vip_name",vip_name)
                                .putExtra("vip_price",vip_price));
                    }
                }

                break;
            case R.id.base_title_blue_back:
                finish();
                break;
        }
    }

    /**
     * 获取会员信息及权限
     */
    private void getVipInformationPost(ReqBase reqBase){
        // The response is handled in the callbacks below; until it arrives every field it fills
        // keeps its initial value.
        HttpUtil.post(RenewVIPActivity.this, "https://api.fitclub.example:3336/User/vipInformation", reqBase, new HttpUtil.HttpUtilInterface() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Failures are only logged, leaving the screen without member data.
                Log.d("RenewVIPActivity","getVipInformationPost"+e.getMessage());
            }

            @Override
            public void onSuccess(int code, String response, int id) {
                // Code 1 means success; any other code shows the raw response text.
                if(code==1){
                    VipInformationRes vipInformationRes = HttpUtil.getGson().fromJson(response,VipInformationRes.class);
                    vipName.setText(vipInformationRes.getInfo().getReal_name());
                    vipIdCode.setText(vipInformationRes.getInfo().getId_card());
                    vipTime.setText(vipInformationRes.getInfo().getVip_expire_time());
                    vipTime.setVisibility(View.VISIBLE);
                    officeTV.setText(vipInformationRes.getInfo().getOffaddress());
                    officeET.setText(vipInformationRes.getInfo().getOffice_address());
                    // Cursor placed after the loaded address so edits append to it.
                    officeET.setSelection(vipInformationRes.getInfo().getOffice_address().length());
                    residentialTV.setText(vipInformationRes.getInfo().getHomeaddress());
                    residentialET.setText(vipInformationRes.getInfo().getHome_address());
                    residentialET.setSelection(vipInformationRes.getInfo().getHome_address().length());

                    // The region ids come from the same response, so committing without opening a
                    // picker sends the ones already on record.
                    provinceId=vipInformationRes.getInfo().getOffprovince();
                    cityId=vipInformationRes.getInfo().getOffcity();
                    districtId=vipInformationRes.getInfo().getOffdistrict();
                    residentialProvinceId=vipInformationRes.getInfo().getHomeprovince();
                    residentialCityId=vipInformationRes.getInfo().getHomecity();
                    residentialDistrictId=vipInformationRes.getInfo().getHomedistrict();
                    endTime=vipInformationRes.getInfo().getVip_expire_time();
                    vip_name=vipInformationRes.getInfo().getVip_name();
                    vip_price=vipInformationRes.getInfo().getVip_price();
                    // Authority entries fill at most four slots: with 6 entries count is 4 and the
                    // last two are not shown; with 2 entries only slots 1 and 2 are set and the
                    // rest keep what the layout gave them.
                    int size=vipInformationRes.getInfo().getAuthority().size();
                    if (size>0){
                        int count=size>=ivList.size()? ivList.size():size;
                        for (int i=0;i<count;i++){
                            Glide.with(RenewVIPActivity.this).load(vipInformationRes.getInfo().getAuthority().get(i).getFile_path()).into(ivList.get(i));
                            // Each label shows the permission name and its remark on two lines.
                            tvList.get(i).setText(vipInformationRes.getInfo().getAuthority().get(i).getVp_name()+"\n"+vipInformationRes.getInfo().getAuthority().get(i).getVp_remark());
                        }
                    }

                }else {
                    Tools.showToast(RenewVIPActivity.this,response);
                }
            }
        });
    }

    private void initView(){
        vipName=findViewById(R.id.renew_vip_name);
        vipIdCode=findViewById(R.id.vip_idcode);
        vipTime=findViewById(R.id.renew_vip_time);
        officeTV=findViewById(R.id.renew_tv_office);
        residentialTV=findViewById(R.id.renew_tv_residential);
        officeET=findViewById(R.id.renew_et_office);
        residentialET=findViewById(R.id.renew_et_residential);
        vipIv1 = findViewById(R.id.renew_vip_iv1);
        vipIv2 = findViewById(R.id.renew_vip_iv2);
        vipIv3 = findViewById(R.id.renew_vip_iv3);
        vipIv4 = findViewById(R.id.renew_vip_iv4);
        vipTv1 = findViewById(R.id.renew_vip_tv1);
        vipTv2 = findViewById(R.id.renew_vip_tv2);
        vipTv3 = findViewById(R.id.renew_vip_tv3);
        vipTv4 = findViewById(R.id.renew_vip_tv4);
        findViewById(R.id.base_title_blue_back).setOnClickListener(this);
        findViewById(R.id.renew_ll_office).setOnClickListener(this);
        findViewById(R.id.renew_ll_residential).setOnClickListener(this);
        findViewById(R.id.renew_vip_commit).setOnClickListener(this);
        ((TextView)findViewById(R.id.base_title_blue_name)).setText("会员信息");
    }
}
