/*
 * Lists shop prices. Each row shows a price formatted by Tools.fen2yuan and a time text. setList
 * replaces the data and redraws, a null list shows no rows, and rows are recycled through a holder
 * kept in the view tag.
 */
package com.daldavia.mihajianshen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.javabean.res.ShopPriceListRes;
import com.daldavia.mihajianshen.utils.Tools;

import java.util.List;

public class PriceListAdapter extends BaseAdapter {
    private Context context;
    private List<ShopPriceListRes.InfoBean> list;

    public PriceListAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<ShopPriceListRes.InfoBean> list) {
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
        PriceListViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_price_list_lv, parent, false);
            holder = new PriceListViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PriceListViewHolder) convertView.getTag();
        }
        // The price string is parsed with Integer.parseInt. A value that is not a plain integer
        // within int range, such as "9.9", throws NumberFormatException while the row is being
        // bound.
        holder.price.setText(Tools.fen2yuan(Integer.parseInt(list.get(position).getPrice())));
        holder.time.setText(list.get(position).getTime());
        return convertView;
    }

    /**
     * Holds the price and time views of one row.
     */
    private class PriceListViewHolder {
        private TextView price;
        private TextView time;

        public PriceListViewHolder(View view) {
            price = (TextView) view.findViewById(R.id.item_price_list_price);
            time = (TextView) view.findViewById(R.id.item_price_list_time);
        }
    }

}
