/*
 * Shows stores whose names match the typed search, using ArrayAdapter's own storage. setList
 * clears it and refills it, and getView writes each store's name over the superclass text.
 */
package com.daldavia.mihajianshen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.javabean.res.ShopInfoAllRes;

import java.util.List;

/**
 * 搜索页：输入时名字匹配的门店
 */
public class SearchLvTopAdapter extends ArrayAdapter<ShopInfoAllRes.InfoBean> {

    public SearchLvTopAdapter(Context context) {
        super(context, R.layout.item_search_top, R.id.item_search_top_name);
    }

    public void setList(List<ShopInfoAllRes.InfoBean> list) {
        clear();
        // Replaces the whole contents; both clear and addAll notify the list by default.
        addAll(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The superclass fills item_search_top_name with toString first, then getName replaces it.
        View view = super.getView(position, convertView, parent);
        ((TextView) view.findViewById(R.id.item_search_top_name)).setText(getItem(position).getName());
        return view;
    }
}
