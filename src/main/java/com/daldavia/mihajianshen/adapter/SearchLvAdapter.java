/*
 * Shows recently viewed stores using ArrayAdapter's own storage. setList clears it and adds the
 * new items, and getView lets the superclass build the row before setting the store name.
 */
package com.daldavia.mihajianshen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.javabean.res.ShopInfoLookingRes;

import java.util.List;

/**
 * 搜索页：最近浏览的门店
 */
public class SearchLvAdapter extends ArrayAdapter<ShopInfoLookingRes.InfoBean> {

    public SearchLvAdapter(Context context) {
        super(context, R.layout.item_search_lv, R.id.item_search_name);
    }

    public void setList(List<ShopInfoLookingRes.InfoBean> list) {
        clear();
        // clear and addAll each notify the list while notify-on-change is left at its default.
        addAll(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The superclass has already written the item's toString into this TextView, and getName
        // overwrites it.
        View view = super.getView(position, convertView, parent);
        ((TextView) view.findViewById(R.id.item_search_name)).setText(getItem(position).getName());
        return view;
    }
}
