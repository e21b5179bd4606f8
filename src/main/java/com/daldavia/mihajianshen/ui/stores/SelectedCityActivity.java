/*
 * Lets the user pick a province, city and district from three linked lists. The lists are filled
 * from region rows in a local LiteOrm database: level 1 rows are provinces, and each child row
 * points to its parent through pid. initData preselects a path from the saved or passed city name,
 * or else falls back to the first province, its first city and that city's first district.
 * onItemClick refills the lower lists when a higher level is tapped and writes the choice to
 * SharedPreferences. Tapping a district returns ids and names for all three levels with result
 * code 101 and closes the screen.
 */
package com.daldavia.mihajianshen.ui.stores;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.adapter.SelectCityProvinceAdapter;
import com.daldavia.mihajianshen.base.BaseActivity;
import com.daldavia.mihajianshen.db.LiteOrmSingleton;
import com.daldavia.mihajianshen.javabean.res.RegionAllRes;
import com.daldavia.mihajianshen.utils.SharedPreferencesUtil;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is the click listener for all three lists, and onItemClick tells them apart by
 * comparing the parent view.
 */
public class SelectedCityActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ListView provinceListView;
    private ListView cityListView;
    private ListView areaListView;
    private SelectCityProvinceAdapter provinceAdapter;
    private SelectCityProvinceAdapter cityAdapter;
    private SelectCityProvinceAdapter areaAdapter;
    /**
     * list holds level 1 rows, cList the children of the chosen province and aList the children of
     * the chosen city; a fresh query replaces each lower list when a higher level changes.
     */
    private List<RegionAllRes.InfoBean> list;
    private List<RegionAllRes.InfoBean> cList;
    private List<RegionAllRes.InfoBean> aList;
    private LiteOrm liteOrm;
    /**
     * cityName is only the lookup key for the starting position, while selectedCityName is the
     * city currently chosen in the middle list.
     */
    private String cityName;
    private String cityId;
    private String provinceId;
    private String districtId;
    private String provinceName;
    private String selectedCityName;
    private String districtName;
    private TextView cityNameTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_city);
        // initView must run first, because initData writes to cityNameTV and attaches adapters to
        // the list views that initView looks up.
        initView();
        initData();
    }

    private void initData() {
        liteOrm = LiteOrmSingleton.getInstance(this).getLiteOrm();
        // A saved selectedCityName wins, and the intent's cityName is used only when the
        // preference is empty or absent (default ""); for example, a saved "A" ignores an extra of
        // "B".
        cityName = SharedPreferencesUtil.getPrefString("selectedCityName", "").equals("")
                ? getIntent().getStringExtra("cityName") : SharedPreferencesUtil.getPrefString("selectedCityName", "");
        // The header is built only from the intent extras, not the saved names; a missing extra is
        // concatenated as the text "null".
        cityNameTV.setText(getIntent().getStringExtra("provinceName") + " " + getIntent().getStringExtra("cityName") + " " + getIntent().getStringExtra("districtName"));
        provinceAdapter = new SelectCityProvinceAdapter(this);
        cityAdapter = new SelectCityProvinceAdapter(this);
        areaAdapter = new SelectCityProvinceAdapter(this);
        list = liteOrm.query(new QueryBuilder<>(RegionAllRes.InfoBean.class).where("level=?", "1"));
        String districtName;
        // Only the first row of queryList is used, so if two regions share the name, the first one
        // the query returns decides the path.
        List<RegionAllRes.InfoBean> queryList = liteOrm.query(new QueryBuilder<>(RegionAllRes.InfoBean.class).where("name=?", cityName));
        // When the name is found and provinces exist, the stored path is restored: the province
        // whose id equals the city's pid, that city among its siblings, and the city's districts.
        if (queryList.size() > 0 && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getId().equals(queryList.get(0).getPid())) {
                    list.get(i).setSelected(true);
                    provinceId = list.get(i).getId();
                    provinceName = list.get(i).getName();
                }
            }
            // Rows sharing the found city's pid are its siblings, so the found city is itself in
            // cList.
            cList = liteOrm.query(new QueryBuilder<>(RegionAllRes.InfoBean.class).where("pid=?", queryList.get(0).getPid()));
            for (int i = 0; i < cList.size(); i++) {
                if (cList.get(i).getId().equals(queryList.get(0).getId())) {
                    cList.get(i).setSelected(true);
                    cityId = cList.get(i).getId();
                    selectedCityName = cList.get(i).getName();
                }
            }
            aList = liteOrm.query((new QueryBuilder<>(RegionAllRes.InfoBean.class).where("pid=?", queryList.get(0).getId())));
            // Districts use the same rule as cityName: the preference first, then the intent
            // extra; this local variable hides the field of the same name.
            districtName = SharedPreferencesUtil.getPrefString("selectedDistrictName", "").equals("") ? getIntent().getStringExtra("districtName") : SharedPreferencesUtil.getPrefString("selectedDistrictName", "");
            if (aList.size() > 0) {
                for (int i = 0; i < aList.size(); i++) {
                    // A district is marked only by name match, and districtId is not set here, so
                    // it stays null until a district is tapped.
                    if (aList.get(i).getName().equals(districtName)) {
                        aList.get(i).setSelected(true);
                    }
                }
            }
        } else if (list.size() > 0) {
            // With no stored match, the first province, its first city and that city's first
            // district are chosen and saved, the same steps as a province tap at position 0.
            itemSelected(provinceAdapter, list, 0);
                provinceId = list.get(0).getId();
                provinceName = list.get(0).getName();
                cList = liteOrm.query(new QueryBuilder<>(RegionAllRes.InfoBean.class).where("pid=?", list.get(0).getId()));
                if (cList.size() > 0) {
                    cList.get(0).setSelected(true);
                    cityId = cList.get(0).getId();
                    selectedCityName = cList.get(0).getName();
                    SharedPreferencesUtil.setPrefString("selectedCityName", selectedCityName);
                    SharedPreferencesUtil.setPrefString("selectedCityId", cityId);
                }
                cityAdapter.setList(cList);
                // A province without cities has no districts to list.
                aList = cList.size() > 0 ? liteOrm.query((new QueryBuilder<>(RegionAllRes.InfoBean.class).where("pid=?", cList.get(0).getId())))
                        : new ArrayList<RegionAllRes.InfoBean>();
                if (aList.size() > 0) {
                    aList.get(0).setSelected(true);
                    SharedPreferencesUtil.setPrefString("selectedDistrictName", aList.get(0).getName());
                    SharedPreferencesUtil.setPrefString("selectedDistrictId", aList.get(0).getId());
                }
                areaAdapter.setList(aList);
                SharedPreferencesUtil.setPrefString("selectedProvinceName", provinceName);
                SharedPreferencesUtil.setPrefString("selectedProvinceId", provinceId);
        }
        // Both branches end here; if there are no provinces at all, cList and aList are still null
        // when handed to the adapters.
        provinceListView.setAdapter(provinceAdapter);
        provinceAdapter.setList(list);
        cityListView.setAdapter(cityAdapter);
        cityAdapter.setList(cList);
        areaListView.setAdapter(areaAdapter);
        areaAdapter.setList(aList);
    }

    private void initView() {
        provinceListView = (ListView) findViewById(R.id.select_city_province);
        cityListView = (ListView) findViewById(R.id.select_city_city);
        areaListView = (ListView) findViewById(R.id.select_city_area);
        cityNameTV = (TextView) findViewById(R.id.select_city_name);
        // The title-bar back button closes without setting a result.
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A province tap resets the city list to that province's children with the first one
        // chosen, then the district list to that city's children with the first chosen, and saves
        // all three levels.
        if (parent == provinceListView) {
            itemSelected(provinceAdapter, list, position);
            provinceId = list.get(position).getId();
            provinceName = list.get(position).getName();
            cList = liteOrm.query(new QueryBuilder<>(RegionAllRes.InfoBean.class).where("pid=?", list.get(position).getId()));
            if (cList.size() > 0) {
                cList.get(0).setSelected(true);
                cityId = cList.get(0).getId();
                selectedCityName = cList.get(0).getName();
                SharedPreferencesUtil.setPrefString("selectedCityName", selectedCityName);
                SharedPreferencesUtil.setPrefString("selectedCityId", cityId);
            }
            cityAdapter.setList(cList);
            // A province without cities has no districts to list.
            aList = cList.size() > 0 ? liteOrm.query((new QueryBuilder<>(RegionAllRes.InfoBean.class).where("pid=?", cList.get(0).getId())))
                    : new ArrayList<RegionAllRes.InfoBean>();
            if (aList.size() > 0) {
                aList.get(0).setSelected(true);
                SharedPreferencesUtil.setPrefString("selectedDistrictName", aList.get(0).getName());
                SharedPreferencesUtil.setPrefString("selectedDistrictId", aList.get(0).getId());
            }
            areaAdapter.setList(aList);
            SharedPreferencesUtil.setPrefString("selectedProvinceName", provinceName);
            SharedPreferencesUtil.setPrefString("selectedProvinceId", provinceId);
        }
        // A city tap keeps the current province and only reloads districts, so the province
        // preferences are left as they were.
        if (parent == cityListView) {
            itemSelected(cityAdapter, cList, position);
            cityId = cList.get(position).getId();
            selectedCityName = cList.get(position).getName();
            aList = liteOrm.query((new QueryBuilder<>(RegionAllRes.InfoBean.class).where("pid=?", cList.get(position).getId())));
            if (aList.size() > 0) {
                aList.get(0).setSelected(true);
                SharedPreferencesUtil.setPrefString("selectedDistrictName", aList.get(0).getName());
                SharedPreferencesUtil.setPrefString("selectedDistrictId", aList.get(0).getId());
            }
            areaAdapter.setList(aList);
            SharedPreferencesUtil.setPrefString("selectedCityName", selectedCityName);
            SharedPreferencesUtil.setPrefString("selectedCityId", cityId);
        }
        // The result carries provinceId and cityId as last set by initData or earlier taps,
        // together with the tapped district.
        if (parent == areaListView) {
            itemSelected(areaAdapter, aList, position);
            districtId = aList.get(position).getId();
            districtName = aList.get(position).getName();
            setResult(101, new Intent().putExtra("provinceId", provinceId).putExtra("cityId", cityId).putExtra("districtId", districtId).putExtra("provinceName", provinceName).putExtra("cityName", selectedCityName).putExtra("districtName", districtName));
            SharedPreferencesUtil.setPrefString("selectedDistrictName", districtName);
            SharedPreferencesUtil.setPrefString("selectedDistrictId", districtId);
            finish();
        }
    }

    /**
     * Marks only pos as selected and clears every other flag, then refreshes the adapter; for
     * example, flags [T,F,F] with pos 2 become [F,F,T]. Nothing happens if the list is null or pos
     * is already selected.
     */
    private void itemSelected(SelectCityProvinceAdapter adapter, List<RegionAllRes.InfoBean> list, int pos) {
        if (list != null && !list.get(pos).isSelected()) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setSelected(i == pos);
            }
            adapter.setList(list);
            adapter.notifyDataSetChanged();
        }
    }
}
