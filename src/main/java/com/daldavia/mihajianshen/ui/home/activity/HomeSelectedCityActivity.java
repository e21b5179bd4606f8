/*
 * Province-then-city picker backed by a local LiteOrm table of regions. initData reads level-1
 * rows as provinces and preselects a province and city by name, using stored preferences first and
 * intent extras otherwise, then loads that province's cities by pid. When the table is empty, an
 * empty view is shown instead; tapping it downloads all regions, replaces the table and reruns
 * initData. A province tap loads its cities and stores the province. A city tap stores the city,
 * returns both ids and names with RESULT_OK and finishes.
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
import com.daldavia.mihajianshen.utils.SharedPreferencesUtil;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.List;

import okhttp3.Call;

public class HomeSelectedCityActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView provinceListView, cityListView;
    private SelectCityProvinceAdapter provinceAdapter, cityAdapter;
    private TextView cityNameTV;
    /**
     * list holds the provinces; cList holds the cities of the current province and stays null
     * until a province is matched or tapped.
     */
    private List<RegionAllRes.InfoBean> list, cList;
    private LiteOrm liteOrm;
    private LinearLayout empty;
    private LinearLayout addShow;

    /**
     * These four are shared by initData and both tap branches; the city tap returns their current
     * values.
     */
    private String provinceId;
    private String cityId;
    private String provinceName;
    private String selectedCityName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_selected_city);
        initView();
        initData();
    }

    private void initData() {
        liteOrm = LiteOrmSingleton.getInstance(this).getLiteOrm();
        String currentCityName, currentProvinceName;
        // A stored selection takes priority; the intent extra is used only while the preference is
        // empty, such as before any city has been picked.
        if (SharedPreferencesUtil.getPrefString("selectedCityName", "").equals("")) {
            currentCityName = getIntent().getStringExtra("cityName");
        } else {
            currentCityName = SharedPreferencesUtil.getPrefString("selectedCityName", "");
        }
        if (SharedPreferencesUtil.getPrefString("selectedProvinceName", "").equals("")) {
            currentProvinceName = getIntent().getStringExtra("provinceName");
        } else {
            currentProvinceName = SharedPreferencesUtil.getPrefString("selectedProvinceName", "");
        }
        // The header always shows the intent's names, even when stored preferences chose a
        // different preselection below.
        cityNameTV.setText(getIntent().getStringExtra("provinceName") + " " + getIntent().getStringExtra("cityName"));

        provinceAdapter = new SelectCityProvinceAdapter(this);
        cityAdapter = new SelectCityProvinceAdapter(this);
        // Provinces are the rows with level "1"; their cities are linked to them by pid.
        list = liteOrm.query(new QueryBuilder<RegionAllRes.InfoBean>(RegionAllRes.InfoBean.class).where("level=?", "1"));
        if (list.size() > 0) {
            addShow.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
            provinceListView.setAdapter(provinceAdapter);
            cityListView.setAdapter(cityAdapter);
            provinceAdapter.setList(list);


            // Only the first province whose name matches exactly is marked; it is found by name,
            // not by id.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getName().equals(currentProvinceName)) {
                    list.get(i).setSelected(true);
                    provinceId = list.get(i).getId();
                    provinceName = list.get(i).getName();
                    break;
                }
            }


            // With no matching province, the city list stays empty and both ids remain null.
            if (!TextUtils.isEmpty(provinceId)) {
                cList = liteOrm.query(new QueryBuilder<RegionAllRes.InfoBean>(RegionAllRes.InfoBean.class).where("pid=?", provinceId));
                cityAdapter.setList(cList);

                for (int j = 0; j < cList.size(); j++) {
                    if (cList.get(j).getName().equals(currentCityName)) {
                        cList.get(j).setSelected(true);
                        cityId = cList.get(j).getId();
                        selectedCityName = cList.get(j).getName();
                        break;
                    }
                }
            }
        } else if (list.size() == 0) {
            addShow.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        provinceListView = (ListView) findViewById(R.id.select_city_province);
        cityListView = (ListView) findViewById(R.id.select_city_city);
        cityNameTV = (TextView) findViewById(R.id.select_city_name);
        empty = (LinearLayout) findViewById(R.id.empty);
        addShow = (LinearLayout) findViewById(R.id.add_show);
        // The empty view doubles as a retry button that downloads the region table.
        empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getRegionAll();
            }
        });
        findViewById(R.id.base_title_blue_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.base_title_blue_name)).setText("选择城市");
        provinceListView.setOnItemClickListener(this);
        cityListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both parent checks run independently, but a tap comes from only one list.
        if (parent == provinceListView) {
            itemSelected(provinceAdapter, list, position);
            provinceId = list.get(position).getId();
            provinceName = list.get(position).getName();
            // For example, tapping a province with id "5" loads every row whose pid is "5".
            cList = liteOrm.query(new QueryBuilder<RegionAllRes.InfoBean>(RegionAllRes.InfoBean.class).where("pid=?", list.get(position).getId()));
            if (cList.size() > 0) {
                // The first city becomes the default. When a province has no cities, cityId and
                // selectedCityName keep the previous province's values.
                cList.get(0).setSelected(true);
                cityId = cList.get(0).getId();
                selectedCityName = cList.get(0).getName();
            }
            cityAdapter.setList(cList);

            // Only the province is stored here; the city preferences keep their old values until a
            // city is tapped.
            SharedPreferencesUtil.setPrefString("selectedProvinceName", provinceName);
            SharedPreferencesUtil.setPrefString("selectedProvinceId", provinceId);
        }
        if (parent == cityListView) {
            // cList is set whenever the city list has rows to tap, so it is non-null here.
            itemSelected(cityAdapter, cList, position);
            cityId = cList.get(position).getId();
            selectedCityName = cList.get(position).getName();
            SharedPreferencesUtil.setPrefString("selectedCityName", selectedCityName);
            SharedPreferencesUtil.setPrefString("selectedCityId", cityId);

            Log.d("-----结果", provinceName + "   " + selectedCityName);
            // The caller receives ids and names for both levels; provinceId may be null if no
            // province was matched or tapped.
            setResult(RESULT_OK, new Intent().putExtra("provinceId", provinceId).putExtra("cityId", cityId).putExtra("provinceName", provinceName).putExtra("cityName", selectedCityName));
            finish();
        }
    }

    private void itemSelected(SelectCityProvinceAdapter adapter, List<RegionAllRes.InfoBean> list, int pos) {
        // Returns without a refresh when the tapped row is already selected. Otherwise exactly one
        // row ends up selected.
        if (list != null && !list.get(pos).isSelected()) {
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


    // 获取全部城市
    private void getRegionAll() {
        // Failures are ignored, so the empty view stays on screen for another tap.
        HttpUtil.post("https://api.gym.example/Region/getRegionAll", new ReqBase(), new HttpUtil.HttpUtilInterface() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onSuccess(int code, String body, int id) {
                if (code == 1) {
                    RegionAllRes res = HttpUtil.getGson().fromJson(body, RegionAllRes.class);
                    // Deleting all rows before inserting replaces the whole table instead of
                    // adding duplicates.
                    LiteOrmSingleton.getInstance(HomeSelectedCityActivity.this).getLiteOrm().deleteAll(RegionAllRes.InfoBean.class);
                    LiteOrmSingleton.getInstance(HomeSelectedCityActivity.this).getLiteOrm().insert(res.getInfo());
                    // Rerunning initData creates new adapters and repeats the preselection against
                    // the fresh rows.
                    initData();
                }
            }
        });
    }
}
