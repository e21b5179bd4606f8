package com.daldavia.mihajianshen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.daldavia.mihajianshen.R;

import java.util.List;

/**
 * List adapter for the card coupons screen; the screen hands it placeholder rows, one string each,
 * shown as the coupon's name.
 */
public class CouponsCenterLvAdapter extends ArrayAdapter<String> {

    public CouponsCenterLvAdapter(Context context) {
        // The base adapter binds each item's toString() into item_coupons_center_title; getView
        // then replaces that text.
        super(context, R.layout.item_coupons_center, R.id.item_coupons_center_title);
    }

    /**
     * clear and addAll each notify the list, so it redraws without a separate call.
     */
    public void setList(List<String> list) {
        clear();
        addAll(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row is reused or inflated by super, then its text gets a prefix: item "3" shows "卡券
        // 3".
        View view = super.getView(position, convertView, parent);
        ((TextView) view.findViewById(R.id.item_coupons_center_title)).setText("卡券 " + getItem(position));
        return view;
    }
}
