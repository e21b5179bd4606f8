/*
 * Shows coupons, each row giving the name, sponsor, redemption key and end date. setList stores
 * the list and redraws, and a null list shows no rows. Rows are recycled through a holder kept in
 * the view tag.
 */
package com.daldavia.mihajianshen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.javabean.res.CouponListRes;

import java.util.List;

public class MyCouponsListAdapter extends BaseAdapter {
    private List<CouponListRes.InfoBean> list;
    private Context context;

    public MyCouponsListAdapter(final Context context) {
        this.context = context;
    }
    public void setList(final List<CouponListRes.InfoBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(final int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView( final int position, View convertView, final ViewGroup parent) {
        CouponsListViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_coupons_list, parent, false);
            holder = new CouponsListViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CouponsListViewHolder) convertView.getTag();
        }

        holder.title.setText(list.get(position).getName());
        holder.name.setText(list.get(position).getSponsor_name());
        holder.code.setText(list.get(position).getCdkey());
        // substring(0,10) keeps only the first ten characters, which is the date part of a value
        // laid out as year-month-day followed by a time. The value must have at least ten
        // characters, otherwise substring throws StringIndexOutOfBoundsException.
        holder.time.setText(list.get(position).getUse_end().substring(0,10));




        return convertView;
    }

    /**
     * Caches the four text views of one coupon row.
     */
    private class CouponsListViewHolder {
        TextView title;
        TextView name;
        TextView code;
        TextView time;

        public CouponsListViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.item_coupons_title);
            name = (TextView) view.findViewById(R.id.item_coupons_name);
            code = (TextView) view.findViewById(R.id.item_coupons_code);
            time = (TextView) view.findViewById(R.id.item_coupons_time);
        }
    }
}
