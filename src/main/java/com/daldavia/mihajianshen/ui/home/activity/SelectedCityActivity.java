/*
 * Lets the user pick a province, a city and a district from region rows stored in a local LiteOrm
 * table, and returns the pick to the calling activity. initData reads the table and preselects the
 * province and city named in the launching intent. onItemClick updates the three lists as the user
 * drills down. A district tap sends all six ids and names back and finishes the activity. When the
 * table has no provinces, an empty panel is shown, and tapping it downloads all regions, replaces
 * the table and runs initData again.
 */
package com.daldavia.mihajianshen.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.adapter.SelectCityProvinceAdapter;
import com.daldavia.mihajianshen.base.BaseActivity;
import com.daldavia.mihajianshen.db.LiteOrmSingleton;
import com.daldavia.mihajianshen.http.HttpUtil;
import com.daldavia.mihajianshen.javabean.ReqBase;
import com.daldavia.mihajianshen.javabean.res.RegionAllRes;
import com.google.gson.Gson;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.List;

import okhttp3.Call;

public class SelectedCityActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    //省份列表
    private ListView provinceListView;
    //市级列表
    private ListView cityListView;
    //区类列表
    private ListView areaListView;
    //省份适配器
    private SelectCityProvinceAdapter provinceAdapter;
    //市级适配器
    private SelectCityProvinceAdapter cityAdapter;
    //区级适配器
    private SelectCityProvinceAdapter areaAdapter;
    //省份数据源
    private List<RegionAllRes.InfoBean> list;
    //市级数据源
    private List<RegionAllRes.InfoBean> cList;
    //区级数据源
    private List<RegionAllRes.InfoBean> aList;
    //地址栏
    private TextView cityNameTV;
    /**
     * Set in initData; every later query in onItemClick goes through it.
     */
    private LiteOrm liteOrm;
    /**
     * The current selection: each id and name is overwritten as the user taps a level, and an
     * empty id means nothing is chosen at that level yet.
     */
    private String provinceId = "";
    private String cityId = "";
    private String districtId = "";
    private String provinceName = "";
    private String selectedCityName = "";
    private String districtName = "";
    /**
     * Exactly one of these is visible: addShow when provinces exist, empty when the table has
     * none.
     */
    private LinearLayout empty;
    private LinearLayout addShow;
    /**
     * The city name from the intent, used only to find the row to preselect; selectedCityName
     * holds the name actually chosen.
     */
    private String cityName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_city);
        initView();
        initData();
    }

    /**
     * Can run more than once: from onCreate and again after a successful download. Each run builds
     * fresh adapters and reads the intent again.
     */
    private void initData() {

        liteOrm = LiteOrmSingleton.getInstance(SelectedCityActivity.this).getLiteOrm();

        // getStringExtra returns null for a missing extra; equals(null) then matches no row, so
        // nothing is preselected.
        provinceName = getIntent().getStringExtra("provinceName");
        cityName = getIntent().getStringExtra("cityName");
        cityNameTV.setText(getIntent().getStringExtra("provinceName") + " " + getIntent().getStringExtra("cityName") + " " + getIntent().getStringExtra("districtName"));

        provinceAdapter = new SelectCityProvinceAdapter(this);
        cityAdapter = new SelectCityProvinceAdapter(this);
        areaAdapter = new SelectCityProvinceAdapter(this);

        // Level 1 rows are provinces; lower levels link to their parent through pid.
        list = liteOrm.query(new QueryBuilder(RegionAllRes.InfoBean.class).where("level=?", "1"));

        if(list.size() > 0){
            addShow.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
            for (int i = 0; i < list.size(); i++) {
                // No break, so if two provinces share a name, the last one wins; provinceId stays
                // "" when none match.
                if (list.get(i).getName().equals(provinceName)) {
                    list.get(i).setSelected(true);
                    provinceId = list.get(i).getId();
                    provinceName = list.get(i).getName();
                }
            }
            // With provinceId still "", this matches no row and cList comes back empty.
            cList = liteOrm.query(new QueryBuilder(RegionAllRes.InfoBean.class).where("pid=? AND level = 2", provinceId));

            Log.d("CITYLIST", new Gson().toJson(cList));

            // Stops at the first city whose name matches.
            for (int i = 0; i < cList.size(); i++) {
                if (cList.get(i).getName().equals(cityName)) {
                    cList.get(i).setSelected(true);
                    cityId = cList.get(i).getId();
                    selectedCityName = cList.get(i).getName();
                    break;
                }
            }

            // Falls back when the passed city name is not in the list. districtName is never read
            // from the intent, so in practice this takes the index 0 branch. With no province
            // matched cList is empty: nothing is preselected and the user picks the province.
            if((TextUtils.isEmpty(selectedCityName)||TextUtils.isEmpty(cityId)) && cList.size() > 0){
                if(!TextUtils.isEmpty(districtName)){
                    if(districtName.endsWith("县")){
                        cList.get(1).setSelected(true);
                        cityId = cList.get(1).getId();
                        selectedCityName = cList.get(1).getName();
                    }else {
                        cList.get(0).setSelected(true);
                        cityId = cList.get(0).getId();
                        selectedCityName = cList.get(0).getName();
                    }
                }else {
                    cList.get(0).setSelected(true);
                    cityId = cList.get(0).getId();
                    selectedCityName = cList.get(0).getName();
                }

            }

            // Unlike the tap paths in onItemClick, no district is preselected here.
            aList = liteOrm.query(new QueryBuilder(RegionAllRes.InfoBean.class).where("pid=? AND level = 3 ", cityId));
        }else if(list.size()==0){
            addShow.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
        }


        areaAdapter.setList(aList);

        // The adapter is attached before setList, so the list shows the rows as soon as they are
        // set.
        provinceListView.setAdapter(provinceAdapter);
        provinceAdapter.setList(list);
        cityListView.setAdapter(cityAdapter);
        cityAdapter.setList(cList);
        areaListView.setAdapter(areaAdapter);
        areaAdapter.setList(aList);


    }

    /**
     * Must run before initData, which writes to cityNameTV, empty and addShow.
     */
    private void initView() {
        provinceListView = (ListView) findViewById(R.id.select_city_province);
        cityListView = (ListView) findViewById(R.id.select_city_city);
        areaListView = (ListView) findViewById(R.id.select_city_area);
        cityNameTV = (TextView) findViewById(R.id.select_city_name);
        empty = (LinearLayout) findViewById(R.id.empty);
        addShow = (LinearLayout) findViewById(R.id.add_show);
        // Only reachable when the table had no provinces; a successful download refills it and
        // redraws through initData.
        empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getRegionAll();
            }
        });

        // The back button is hidden, so its listener only fires if some other code makes it
        // visible.
        findViewById(R.id.base_title_blue_back).setVisibility(View.GONE);
        findViewById(R.id.base_title_blue_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.base_title_blue_name)).setText("选择城市");

        provinceListView.setOnItemClickListener(this);
        cityListView.setOnItemClickListener(this);
        areaListView.setOnItemClickListener(this);

    }


    /**
     * All three lists share this listener, so parent decides the level. A province tap resets the
     * city and district lists, a city tap resets the district list, and a district tap ends the
     * activity.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == provinceListView) {
            itemSelected(provinceAdapter, list, position);
            provinceId = list.get(position).getId();
            provinceName = list.get(position).getName();

            // Filters on pid only, not on level. The first city becomes the selection, so cityId
            // is always set after a province tap that yields cities.
            cList = liteOrm.query(new QueryBuilder(RegionAllRes.InfoBean.class).where("pid=?", list.get(position).getId()));
            if (cList.size() > 0) {
                cList.get(0).setSelected(true);
                cityId = cList.get(0).getId();
                selectedCityName = cList.get(0).getName();
            }
            cityAdapter.setList(cList);

            // The districts of the first city; a province with no cities has none.
            aList = liteOrm.query(new QueryBuilder(RegionAllRes.InfoBean.class).where("pid=?", cList.size() > 0 ? cList.get(0).getId() : ""));
            if (aList.size() > 0) {
                aList.get(0).setSelected(true);
            }
            areaAdapter.setList(aList);
        }
        if (parent == cityListView) {
            itemSelected(cityAdapter, cList, position);
            // Read after itemSelected, which may return early when the row is already selected, so
            // the id and name are refreshed either way.
            cityId = cList.get(position).getId();
            selectedCityName = cList.get(position).getName();

            // Refills the districts for the tapped city and preselects the first one, if any.
            aList = liteOrm.query(new QueryBuilder(RegionAllRes.InfoBean.class).where("pid=?", cList.get(position).getId()));
            if (aList.size() > 0) {
                aList.get(0).setSelected(true);
            }
            areaAdapter.setList(aList);
        }
        if (parent == areaListView) {
            itemSelected(areaAdapter, aList, position);
            districtId = aList.get(position).getId();
            districtName = aList.get(position).getName();

            // Fills in a fixed province id and name when none was chosen, for example when the
            // district was picked without any province being matched.
            if(TextUtils.isEmpty(provinceId)){
                provinceId = "2";
                provinceName = "北京市";
            }
            // Same for the city: a fixed id and name stand in when cityId is still empty.
            if(TextUtils.isEmpty(cityId)){
                cityId = "33";
                selectedCityName= "市辖区";
            }

            // Result code 101 carries all six extras; cityName holds selectedCityName, not the
            // cityName field.
            setResult(101,new Intent().putExtra("provinceId",provinceId).putExtra("cityId",cityId)
                    .putExtra("districtId",districtId).putExtra("provinceName",provinceName).putExtra("cityName",selectedCityName)
                    .putExtra("districtName",districtName));
            finish();
        }

    }

    /**
     * Marks only row pos as selected and clears the others. Example: three rows with row 0
     * selected and pos 1 give false, true, false. If row pos is already selected, nothing changes
     * and the adapter is not redrawn. A null list is ignored; pos must be a valid index.
     */
    private void itemSelected(SelectCityProvinceAdapter adapter, List<RegionAllRes.InfoBean> list, int pos) {
        if (list != null) {
            if (list.get(pos).isSelected()) {
                return;
            } else {
                for (int i = 0; i < list.size(); i++) {
                    if (i == pos) {
                        list.get(i).setSelected(true);
                    } else {
                        list.get(i).setSelected(false);
                    }
                }
                adapter.setList(list);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 获取所有地区信息
     */
    private void getRegionAll() {
        // Sends an empty ReqBase. Only response code 1 is handled; other codes and errors leave
        // the table and screen unchanged.
        HttpUtil.post("https://api.example/Region/getRegionAll",
                new ReqBase(), new HttpUtil.HttpUtilInterface() {
                    @Override
                    public void onSuccess(int code, String json, int id) {
                        if (code == 1) {
                            RegionAllRes res = HttpUtil.getGson().fromJson(json, RegionAllRes.class);
                            // Clearing before insert means the table holds only the new rows, with
                            // no copies left from an earlier download.
                            LiteOrmSingleton.getInstance(SelectedCityActivity.this).getLiteOrm().deleteAll(RegionAllRes.InfoBean.class);
                            LiteOrmSingleton.getInstance(SelectedCityActivity.this).getLiteOrm().insert(res.getInfo());
                            Log.d("SelectedCityActivity","11");
                            // Rereads the refreshed table and rebuilds all three lists and
                            // adapters.
                            initData();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
