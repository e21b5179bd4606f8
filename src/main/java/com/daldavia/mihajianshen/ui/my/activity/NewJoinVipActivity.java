/*
 * Lets a user pick a VIP membership level, enter real name, ID card number and office and home
 * locations, then passes a filled BecomeVipReq to PayActivity. On create it binds views and posts
 * to the VIP list endpoint, splitting each returned level into five parallel lists that share one
 * index. showInfo(index) reads that index from every list to set the request's price and VIP id,
 * the summary text and the grid of perks. The level picker and the location screen, reached
 * through startActivityForResult, change this shared state, and confirmData checks the inputs in
 * order before it starts payment. When opened with from "Register", the title back button is
 * hidden and the system back key does nothing.
 */
package com.daldavia.mihajianshen.ui.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.base.BaseActivity;
import com.daldavia.mihajianshen.http.HttpUtil;
import com.daldavia.mihajianshen.javabean.req.BecomeVipReq;
import com.daldavia.mihajianshen.javabean.res.VipListRes;
import com.daldavia.mihajianshen.ui.MainActivity;
import com.daldavia.mihajianshen.ui.home.activity.SelectedCityActivity;
import com.daldavia.mihajianshen.utils.SharedPreferencesUtil;
import com.daldavia.mihajianshen.utils.Tools;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class NewJoinVipActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Index of the level shown now; the adapter reads powerList at this index, so it must be set
     * before the adapter binds.
     */
    private int choose;
    /**
     * Taken from the launching intent; "Register" locks the user on this screen, and any non-null
     * value sends the title back button to MainActivity.
     */
    private String from;

    private TextView joinVipAgreement;
    private TextView joinVipSelected;
    private TextView vipCancel;
    private TextView vipCommit;
    private TextView vipInfo;
    private Button joinVipRead;
    private LinearLayout joinVipLlOffice;
    private TextView joinVipTvOffice;
    private LinearLayout joinVipLlResidential;
    private TextView joinVipTvResidential;
    private EditText vipName;
    private EditText vipId;
    private EditText vipOfficeAddress;
    private EditText vipLivingAddress;
    private RecyclerView mRecyclerView;
    private VipImageAdapter mAdapter;

    /**
     * Region ids for the office location, filled only by a result for request code 5; they stay
     * empty strings if the user never picks one.
     */
    private String provinceId = "", cityId = "", districtId = "";
    private String residentialProvinceId = "", residentialCityId = "", residentialDistrictId = "";
    /**
     * Agreement checkbox state: 1 is checked, 0 unchecked; it starts checked, so initView shows
     * the selected icon.
     */
    private int read = 1;

    //等级
    private ArrayList<String> levelItem = new ArrayList<>();
    /**
     * Price strings parallel to levelItem; getVipPrice turns each one into a total together with
     * the matching duration.
     */
    private ArrayList<String> levelDataItem = new ArrayList<>();
    //时间
    private ArrayList<String> levelduration = new ArrayList<>();

    /**
     * Level ids parallel to levelItem; the chosen one becomes the request's VIP id.
     */
    private ArrayList<String> vipIdItem = new ArrayList<>();
    //和等级对应的图片的
    private ArrayList<List<VipListRes.InfoBean.PowerBean>> powerList = new ArrayList<>();
    /**
     * Built up across the screen's lifetime and sent whole to PayActivity; its VIP id stays null
     * until showInfo runs once.
     */
    private BecomeVipReq becomeVipReq = new BecomeVipReq();

    /**
     * Last values returned by the location screen, overwritten on each accepted result before
     * being copied into the office or home fields.
     */
    String provinceNameGet= "",cityNameGet= "",districtNameGet= "",provinceIdGet="",cityIdGet="",districtIdGet="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_join_vip);
        initView();
        initData();
    }

    private void initData() {
        getVipInfo();
    }

    /**
     * Reads the launch extra before any view setup, because the visibility choice at the end of
     * this method depends on it.
     */
    private void initView() {
        from = getIntent().getStringExtra("from");
        joinVipSelected = (TextView) findViewById(R.id.join_vip_selected);
        mRecyclerView = (RecyclerView) findViewById(R.id.image_rv);
        joinVipRead = (Button) findViewById(R.id.join_vip_read);
        vipInfo = (TextView) findViewById(R.id.join_vip_info);
        joinVipLlOffice = (LinearLayout) findViewById(R.id.join_vip_ll_office);
        joinVipTvOffice = (TextView) findViewById(R.id.join_vip_tv_office);
        joinVipLlResidential = (LinearLayout) findViewById(R.id.join_vip_ll_residential);
        joinVipTvResidential = (TextView) findViewById(R.id.join_vip_tv_residential);

        vipName = (EditText) findViewById(R.id.vip_name);
        vipId = (EditText) findViewById(R.id.vip_idcode);
        vipOfficeAddress = (EditText) findViewById(R.id.join_vip_et_office);
        vipLivingAddress = (EditText) findViewById(R.id.join_vip_et_residential);


        TextView title;
        title = (TextView) findViewById(R.id.base_title_blue_name);
        findViewById(R.id.join_vip_read).setOnClickListener(this);
        //通用的标题
        LinearLayout back = (LinearLayout) findViewById(R.id.base_title_blue_back);
        back.setOnClickListener(this);


        joinVipLlOffice.setOnClickListener(this);
        joinVipLlResidential.setOnClickListener(this);
        joinVipAgreement = (TextView) findViewById(R.id.join_vip_agreement);
        joinVipAgreement.setOnClickListener(this);
        vipCommit = (TextView) findViewById(R.id.vip_commit);
        vipCommit.setOnClickListener(this);
        vipCancel = (TextView) findViewById(R.id.vip_cannel);
        vipCancel.setOnClickListener(this);
        //等级选择
        joinVipSelected.setOnClickListener(this);

        title.setText("加入VIP");
        if (read == 0) {
            joinVipRead.setBackgroundResource(R.mipmap.join_vip_unselected);
        } else {
            joinVipRead.setBackgroundResource(R.mipmap.join_vip_selected1);
        }

        // Registration hides the back button so the user cannot leave; otherwise the cancel button
        // is made invisible but keeps its layout space.
        if ("Register".equals(from)) {//注册时设置取消按钮不可见,不可返回按钮
            back.setVisibility(View.GONE);
        } else {
            vipCancel.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 获取vip信息
     */
    private void getVipInfo() {
        // Sends no parameters; each callback only shows a toast on failure, so the lists stay
        // empty and no level can be chosen.
        HttpUtil.post(this, "https://api.example/Vip/vipList", null, new HttpUtil.HttpUtilInterface() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("MyQRCodeActivity", "getCoderPost" + e.getMessage());
                Tools.showToast(NewJoinVipActivity.this, "加载失败");
            }

            @Override
            public void onSuccess(int code, String response, int id) {
                // Only code 1 is treated as success; for any other code the raw response text is
                // shown as the toast.
                if (code == 1) {
                    VipListRes res = HttpUtil.getGson().fromJson(response, VipListRes.class);
                    // Appends to every list in the same step, so index i refers to the same level
                    // in all five lists.
                    for (int i = 0; i < res.getInfo().size(); i++) {
                        levelItem.add(res.getInfo().get(i).getName());
                        levelDataItem.add(res.getInfo().get(i).getPrice());
                        levelduration.add(res.getInfo().get(i).getDuration());
                        powerList.add(res.getInfo().get(i).getPower());
                        vipIdItem.add(res.getInfo().get(i).getId());
                    }
                    // Preselects the first level so a price and VIP id exist before the user opens
                    // the picker.
                    showInfo(0);
                } else {
                    Tools.showToast(NewJoinVipActivity.this, response);
                }
            }
        });
    }


    @Override
    public void onBackPressed() {
        // During registration the back key is swallowed; every other launch falls through to the
        // normal back behaviour.
        if ("Register".equals(from)) {//注册时设置取消按钮不可见,不可返回按钮
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Each of these helpers looks its view up again by id instead of returning the cached field.
     */
    private EditText getVipName() {
        return (EditText) findViewById(R.id.vip_name);
    }

    private EditText getVipIdcode() {
        return (EditText) findViewById(R.id.vip_idcode);
    }

    private EditText getJoinVipEtOffice() {
        return (EditText) findViewById(R.id.join_vip_et_office);
    }

    private EditText getJoinVipEtResidential() {
        return (EditText) findViewById(R.id.join_vip_et_residential);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.base_title_blue_back:
                //from 不为空时点击返回直接回到主页
                if (from != null) {
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.join_vip_agreement:
                startActivity(new Intent(this, VipAgreementActivity.class));
                break;
            case R.id.join_vip_ll_office:
                // Both location rows open the same picker seeded with the saved province, city and
                // district names; request code 5 marks the office row and 6 the home row.
                startActivityForResult(new Intent(this, SelectedCityActivity.class).putExtra("cityName",
                        SharedPreferencesUtil.getPrefString("cityName", "")).putExtra("provinceName", SharedPreferencesUtil.getPrefString("provinceName", ""))
                        .putExtra("districtName", SharedPreferencesUtil.getPrefString("districtName", "")), 5);
                break;
            case R.id.join_vip_ll_residential:
                startActivityForResult(new Intent(this, SelectedCityActivity.class).putExtra("cityName",
                        SharedPreferencesUtil.getPrefString("cityName", "")).putExtra("provinceName", SharedPreferencesUtil.getPrefString("provinceName", ""))
                        .putExtra("districtName", SharedPreferencesUtil.getPrefString("districtName", "")), 6);
                break;
            //会员协议确认按钮
            case R.id.join_vip_read:
                // Toggles between the two states and swaps the icon so it always matches read.
                if (read == 0) {
                    joinVipRead.setBackgroundResource(R.mipmap.join_vip_selected1);
                    read = 1;
                } else {
                    joinVipRead.setBackgroundResource(R.mipmap.join_vip_unselected);
                    read = 0;
                }
                break;

            case R.id.join_vip_selected:
                // Offers the level names loaded so far; the selected position indexes all the
                // parallel lists through showInfo.
                OptionsPickerView levelOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        joinVipSelected.setText(levelItem.get(options1));
                        showInfo(options1);
                    }
                }).build();
                levelOptions.isDialog();
                levelOptions.setPicker(levelItem);
                levelOptions.show();
                break;

            case R.id.vip_cannel:
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            case R.id.vip_commit:
                confirmData();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            Bundle bundle = data.getExtras();
            // Only result code 101 with a non-null intent is accepted; anything else leaves both
            // locations unchanged.
            if (resultCode == 101) {
                provinceNameGet = bundle.getString("provinceName");
                cityNameGet = bundle.getString("cityName");
                districtNameGet = bundle.getString("districtName");
                provinceIdGet = bundle.getString("provinceId");
                cityIdGet = bundle.getString("cityId");
                districtIdGet = bundle.getString("districtId");
                // The request code chooses which location receives the ids; the label shows the
                // three names joined by single spaces.
                switch (requestCode) {
                    case 5:
                        joinVipTvOffice.setText(provinceNameGet + " " + cityNameGet + " " + districtNameGet);
                        //办公地址
                        provinceId = provinceIdGet;
                        cityId = cityIdGet;
                        districtId = districtIdGet;

                        break;
                    case 6://居住地
                        joinVipTvResidential.setText(provinceNameGet + " " + cityNameGet + " " + districtNameGet);
                        residentialProvinceId = provinceIdGet;
                        residentialCityId = cityIdGet;
                        residentialDistrictId = districtIdGet;
                        break;
                }
            }
        }
    }

    /**
     * The index must lie within the loaded lists, since every list is read at it.
     */
    private void showInfo(int options1) {
        choose = options1;
        // For example, a price of "1500" and a duration of "12" give "180.00", which is stored and
        // also used in the summary text.
        becomeVipReq.setPrice(getVipPrice(levelDataItem.get(options1), levelduration.get(options1)));
        becomeVipReq.setVipId(vipIdItem.get(options1));
        vipInfo.setText(levelItem.get(options1) + "价格:" + (getVipPrice(levelDataItem.get(options1), levelduration.get(options1))) + "元/" + levelduration.get(options1) + "个月");
        joinVipSelected.setText(levelItem.get(options1));
        // The grid is hidden first so that a level with no perks leaves nothing from the previous
        // level on screen.
        mRecyclerView.setVisibility(View.GONE);


        // A new adapter is set each time so it rebinds against the updated choose index.
        if (powerList.get(choose).size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            mAdapter = new VipImageAdapter();
            mRecyclerView.setAdapter(mAdapter);
        }

    }

    /***
     * 校验填写的信息，点击下一步跳转到支付页面
     */
    private void confirmData() {
        // Without the card list there is no level or price to pay for.
        if (becomeVipReq.getVipId() == null) {
            Tools.showToast(this, "请选择会员卡");
            return;
        }
        // The checks run in this order and stop at the first failure: card chosen, name, ID
        // present, ID valid, then agreement.
        if (Tools.editTextIsEmpty(vipName)) {
            Tools.showToast(this, "请输入真实姓名!");
            return;
        } else {
            becomeVipReq.setRealName(vipName.getText().toString());
            if (Tools.editTextIsEmpty(vipId)) {
                Tools.showToast(this, "请输入身份证号码!");
                return;
            } else {
                try {
                    // The validator returns an empty string for a valid number; any other text
                    // means the check failed.
                    if (!TextUtils.isEmpty(Tools.iDCardValidate(vipId.getText().toString().toLowerCase()))) {
                        Tools.showToast(this, "请输入正确的身份证号码!");
                        return;
                    }
                    becomeVipReq.setIdCard(vipId.getText().toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                becomeVipReq.setOffProvince(provinceId);
                becomeVipReq.setOffCity(cityId);
                becomeVipReq.setOffDistrict(districtId);
                becomeVipReq.setOfficeAddress(vipOfficeAddress.getText().toString());
                becomeVipReq.setHomeProvince(residentialProvinceId);
                becomeVipReq.setHomeCity(residentialCityId);
                becomeVipReq.setHomeDistrict(residentialDistrictId);
                becomeVipReq.setHomeAddress(vipLivingAddress.getText().toString());

                String ip = Tools.getHostIP();
                Log.d("JoinVIPActivity", "ip" + ip);
                // A null host IP is sent as "1" so the request always carries some value.
                becomeVipReq.setIp(ip == null ? "1" : ip);
                becomeVipReq.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));

                // All fields are filled before this check, so an unchecked agreement only shows a
                // toast and this screen stays open.
                if (read == 1) {
                    startActivity(new Intent(this, PayActivity.class).putExtra("vipBean", becomeVipReq).putExtra("from", "join"));
                    finish();
                } else {
                    Tools.showToast(this, "请阅读并确认会员协议！");
                }
            }
        }
    }

    /**
     * Multiplies price by duration, divides by 100 and formats to two decimals; "990" and "3" give
     * 29.7, shown as "29.70".
     */
    private String getVipPrice(String price, String duration) {
        DecimalFormat myformat = new DecimalFormat("0.00");
        return myformat.format(Double.valueOf(price) * Double.valueOf(duration) / 100);
    }
    /**
     * Shows the perks of the level at choose as a two-column grid of text and image cells.
     */
    class VipImageAdapter extends RecyclerView.Adapter<VipImageAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(NewJoinVipActivity.this).inflate(R.layout.item_vip_image_show_rv, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Each cell shows the perk name and remark on two lines; if the image fails to load,
            // the head icon appears instead.
            if (powerList.get(choose).size() > 0){
                holder.tv.setText(powerList.get(choose).get(position).getVp_name()+"\n"+powerList.get(choose).get(position).getVp_remark());
                Glide.with(NewJoinVipActivity.this).load(powerList.get(choose).get(position).getFile_path()).error(R.mipmap.head_icon).into(holder.img);
            }

        }

        @Override
        public int getItemCount() {
            // The count follows choose, so a new choose value changes the number of cells on the
            // next bind.
            return powerList.get(choose).size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tv;
            ImageView img;
            public MyViewHolder(View view) {
                super(view);
                tv = (TextView) view.findViewById(R.id.join_vip_p1_txt);
                img = (ImageView) view.findViewById(R.id.join_vip_p1);
            }
        }
    }

}
