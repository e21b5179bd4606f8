/*
 * Loads the member's details and privilege list from the vipInformation endpoint, lets the user
 * change office and home locations and their detail addresses, and forwards everything to
 * RenewActivity. The location rows open SelectedCityActivity, which returns province, city and
 * district names and ids through onActivityResult. The ids start as the server's values and are
 * replaced by any picker result. The commit button copies the ids, the two detail addresses and
 * the host IP into renewReq. Both back paths start MainActivity before finishing when
 * MyApplication.mainActivityOnCreate is false.
 */
package com.daldavia.mihajianshen.ui.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.daldavia.mihajianshen.MyApplication;
import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.base.BaseActivity;
import com.daldavia.mihajianshen.http.HttpUtil;
import com.daldavia.mihajianshen.javabean.ReqBase;
import com.daldavia.mihajianshen.javabean.req.RenewReq;
import com.daldavia.mihajianshen.javabean.req.VipInformationReq;
import com.daldavia.mihajianshen.javabean.res.VipInformationRes;
import com.daldavia.mihajianshen.ui.MainActivity;
import com.daldavia.mihajianshen.ui.home.activity.SelectedCityActivity;
import com.daldavia.mihajianshen.utils.SharedPreferencesUtil;
import com.daldavia.mihajianshen.utils.Tools;
import com.daldavia.mihajianshen.view.MyListView;

import java.util.List;

import okhttp3.Call;

public class RenewVIPActivity extends BaseActivity implements View.OnClickListener {
    private TextView vipName, vipIdCode, vipTime, officeTV, vipLevel, residentialTV;
    private EditText officeET, residentialET;
    private MyListView myListView;
    private RenewLVAdapter adapter;

    private VipInformationReq req=new VipInformationReq();       //续费显示信息的接口

    private String provinceId = "", cityId = "", districtId = "";                       // 保存工作地点的代码

    private String residentialProvinceId = "", residentialCityId = "", residentialDistrictId = "";  // 保存居住地点的代码

    /**
     * Both stay empty until getVipInformationPost succeeds. An empty vip_price makes RenewActivity
     * fail to parse the price, show a toast and close.
     */
    private String vip_name = "", vip_price = "";       // 这两个属性是给下一个界面做参数用的.

    private RenewReq renewReq = new RenewReq();
    private String endTime = ""; // 传给下一个界面显示‘到期时间’

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renew_vip);
        initView();
        initData();
    }

    private void initData() {
        // The adapter starts with a null list and shows no rows until setList is called with the
        // response data.
        adapter = new RenewLVAdapter( );
        myListView.setAdapter(adapter);
        // The info request carries only the stored token.
        req.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));
        getVipInformationPost(req);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 101 is handled; any other code, including a picker left without a
        // result, leaves the fields as they were and never reads data.
        switch (resultCode) {
            case 101:
                String provinceName = data.getStringExtra("provinceName");
                String cityName = data.getStringExtra("cityName");
                String districtName = data.getStringExtra("districtName");
                // These locals shadow the fields of the same names, so the office case below
                // assigns the fields through this.
                String provinceId = data.getStringExtra("provinceId");
                String cityId = data.getStringExtra("cityId");
                String districtId = data.getStringExtra("districtId");
                switch (requestCode) {
                    // Request code 5 is the office picker and 6 is the home picker, matching the
                    // codes passed in onClick.
                    case 5:
                        officeTV.setText(provinceName + " " + cityName + " " + districtName);
                        this.provinceId = provinceId;
                        this.cityId = cityId;
                        this.districtId = districtId;
                        break;
                    case 6:
                        residentialTV.setText(provinceName + " " + cityName + " " + districtName);
                        residentialProvinceId = provinceId;
                        residentialCityId = cityId;
                        residentialDistrictId = districtId;
                        break;
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_title_blue_back:
                // When MyApplication.mainActivityOnCreate is false, MainActivity is started before
                // this screen finishes; onBackPressed does the same.
                if (!MyApplication.mainActivityOnCreate) {
                    startActivity(new Intent(this, MainActivity.class));
                }
                finish();
                break;
            case R.id.renew_ll_office:
                // Both pickers are seeded with the same stored city, province and district names;
                // only the request code tells their results apart.
                startActivityForResult(new Intent(this, SelectedCityActivity.class)
                        .putExtra("cityName", SharedPreferencesUtil.getPrefString("cityName", ""))
                        .putExtra("provinceName", SharedPreferencesUtil.getPrefString("provinceName", ""))
                        .putExtra("districtName", SharedPreferencesUtil.getPrefString("districtName", "")), 5);
                break;
            case R.id.renew_ll_residential:
                startActivityForResult(new Intent(this, SelectedCityActivity.class)
                        .putExtra("cityName", SharedPreferencesUtil.getPrefString("cityName", ""))
                        .putExtra("provinceName", SharedPreferencesUtil.getPrefString("provinceName", ""))
                        .putExtra("districtName", SharedPreferencesUtil.getPrefString("districtName", "")), 6);
                break;
            case R.id.renew_vip_commit:
                // The office detail is checked before the home detail, and the first empty one
                // stops the commit with a toast. The location ids are not checked and are sent as
                // they are, which is empty if neither the server nor a picker set them.
                if (Tools.editTextIsEmpty(officeET)) {
                    Tools.showToast(this, "请输入办公详细地址!");
                } else {
                    renewReq.setOfficeAddress(officeET.getText().toString());
                    if (Tools.editTextIsEmpty(residentialET)) {
                        Tools.showToast(this, "请输入住宅的详细地址!");
                    } else {
                        renewReq.setHomeAddress(residentialET.getText().toString());
                        renewReq.setIp(Tools.getHostIP());
                        renewReq.setHomeCity(residentialCityId);
                        renewReq.setHomeProvince(residentialProvinceId);
                        renewReq.setHomeDistrict(residentialDistrictId);
                        renewReq.setOffProvince(provinceId);
                        renewReq.setOffCity(cityId);
                        renewReq.setOffDistrict(districtId);
                        // endTime, vip_name and vip_price come from the last successful info
                        // response.
                        startActivity(new Intent(this, RenewActivity.class).putExtra("renewBean", renewReq)
                                .putExtra("time", endTime)
                                .putExtra("vip_name", vip_name).putExtra("vip_price", vip_price));
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if(!MyApplication.mainActivityOnCreate){
            startActivity(new Intent(RenewVIPActivity.this, MainActivity.class));
        }
        finish();
    }

    private void getVipInformationPost(ReqBase reqBase){
        HttpUtil.post(this, "https://api.fitness.example/User/vipInformation", reqBase, new HttpUtil.HttpUtilInterface() {
            @Override
            public void onSuccess(int code, String response, int id) {
                // On code 1 every view and id is filled from res.getInfo(); any other code shows
                // the raw response text as a toast.
                if(code == 1){
                    VipInformationRes res = HttpUtil.getGson().fromJson(response, VipInformationRes.class);
                    vipName.setText(res.getInfo().getReal_name());
                    vipIdCode.setText(res.getInfo().getId_card());
                    vipTime.setText(res.getInfo().getVip_expire_time());
                    vipTime.setVisibility(View.VISIBLE);
                    vipLevel.setText("VIP" + res.getInfo().getVip_grade());
                    officeTV.setText(res.getInfo().getOffaddress());
                    officeET.setText(res.getInfo().getOffice_address());
                    // Moves the cursor to the end of the loaded text; the home detail address
                    // below is handled the same way.
                    officeET.setSelection(res.getInfo().getOffice_address().length());
                    residentialTV.setText(res.getInfo().getHomeaddress());
                    residentialET.setText(res.getInfo().getHome_address());
                    residentialET.setSelection(res.getInfo().getHome_address().length());
                    // The server's ids become the values sent on commit unless a picker result
                    // replaces them.
                    provinceId = res.getInfo().getOffprovince();
                    cityId = res.getInfo().getOffcity();
                    districtId = res.getInfo().getOffdistrict();
                    residentialProvinceId = res.getInfo().getHomeprovince();
                    residentialCityId = res.getInfo().getHomecity();
                    residentialDistrictId = res.getInfo().getHomedistrict();
                    endTime = res.getInfo().getVip_expire_time();
                    vip_name = res.getInfo().getVip_name();
                    vip_price = res.getInfo().getVip_price();
                    // Replaces the adapter's list and redraws the rows.
                    adapter.setList(res.getInfo().getPrivilege());
                }else Tools.showToast(RenewVIPActivity.this, response);
            }
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request is only logged; the screen keeps its empty fields.
                Log.d("RenewVIPActivity", "getVipInformationPost" + e.getMessage());
            }
        });
    }

    private void initView() {
        vipName = (TextView) findViewById(R.id.renew_vip_name);
        vipIdCode = (TextView) findViewById(R.id.vip_idcode);
        vipTime = (TextView) findViewById(R.id.renew_vip_time);
        officeTV = (TextView) findViewById(R.id.renew_tv_office);
        vipLevel = (TextView) findViewById(R.id.renew_vip_level);
        residentialTV = (TextView) findViewById(R.id.renew_tv_residential);
        officeET = (EditText) findViewById(R.id.renew_et_office);
        residentialET = (EditText) findViewById(R.id.renew_et_residential);
        myListView = (MyListView) findViewById(R.id.renew_list_view);

        findViewById(R.id.base_title_blue_back).setOnClickListener(this);
        findViewById(R.id.renew_ll_office).setOnClickListener(this);
        findViewById(R.id.renew_ll_residential).setOnClickListener(this);
        findViewById(R.id.renew_vip_commit).setOnClickListener(this);

        ((TextView) findViewById(R.id.base_title_blue_name)).setText("会员信息");
    }

    /**
     * Adapter over the privilege entries: each row shows an entry's name and its num text, and
     * recycles rows through a holder stored in the row's tag.
     */
    private class RenewLVAdapter extends BaseAdapter {
        private List<VipInformationRes.InfoBean.PrivilegeBean> list;
        public void setList(List<VipInformationRes.InfoBean.PrivilegeBean> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the list view can be drawn before the response
            // arrives.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list == null ? null : list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RenewViewHolder holder;
            // A new row is inflated and tagged only when no recycled view is passed in; recycled
            // rows reuse their stored holder.
            if (convertView == null) {
                convertView = LayoutInflater.from(RenewVIPActivity.this).inflate(R.layout.item_renew_lv, parent, false);
                holder = new RenewViewHolder(convertView);
                convertView.setTag(holder);
            } else holder = (RenewViewHolder) convertView.getTag();
            holder.name.setText(list.get(position).getName());
            holder.content.setText(list.get(position).getNum());
            return convertView;
        }

        private class RenewViewHolder {
            private TextView name, content;

            public RenewViewHolder(View view) {
                name = (TextView) view.findViewById(R.id.item_renew_name);
                content = (TextView) view.findViewById(R.id.item_renew_content);
            }
        }
    }
}
