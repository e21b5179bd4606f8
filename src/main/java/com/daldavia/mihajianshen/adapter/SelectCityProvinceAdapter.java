/*
 * Shows a list of region names. Selection is read from each bean's isSelected flag rather than
 * kept in the adapter, so code that toggles a flag must redraw the list, for example through
 * setList.
 */
package com.daldavia.mihajianshen.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.javabean.res.RegionAllRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市：省、市、区列表，选中项高亮
 */
public class SelectCityProvinceAdapter extends BaseAdapter {

    private Context context;
    /**
     * Never null: it starts empty and setList turns null into an empty list, so no method here
     * checks for null.
     */
    private List<RegionAllRes.InfoBean> list = new ArrayList<>();

    public SelectCityProvinceAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<RegionAllRes.InfoBean> list) {
        this.list = list == null ? new ArrayList<RegionAllRes.InfoBean>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // No holder is used, so findViewById runs on every call, including for recycled rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_city, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.item_select_city_name);
        RegionAllRes.InfoBean bean = list.get(position);
        name.setText(bean.getName());
        // Selected rows get blue text on a white background, and the rest get black text on gray.
        name.setTextColor(ContextCompat.getColor(context, bean.isSelected() ? R.color.choose_blue : R.color.text_black));
        convertView.setBackgroundColor(ContextCompat.getColor(context, bean.isSelected() ? R.color.white : R.color.background_gray));
        return convertView;
    }
}
