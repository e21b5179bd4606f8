package com.daldavia.mihajianshen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldavia.mihajianshen.R;

import java.util.List;

/**
 * List adapter for the card coupons screen; the screen hands it placeholder rows, one string each,
 * shown as the coupon's name.
 */
public class CouponsCenterLvAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;

    public CouponsCenterLvAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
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
        CouponsCenterViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_coupons_center, parent, false);
            holder = new CouponsCenterViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CouponsCenterViewHolder) convertView.getTag();
        }
        holder.title.setText("卡券 " + list.get(position));
        return convertView;
    }

    private class CouponsCenterViewHolder {
        TextView title;

        public CouponsCenterViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.item_coupons_center_title);
        }
    }
}
