/*
 * Turns store list entries into ListView rows with a photo, head counts, price, name, address and
 * distance, plus two buttons. The booking button opens BookingActivity with the shop id and name.
 * The navigation area opens GPSNaviActivity with the shop's longitude and latitude. Each click
 * handler reads the entry at the row's position when it is clicked, and rows are recycled through
 * a holder kept in the view tag.
 */
package com.daldavia.mihajianshen.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.amap.navi.GPSNaviActivity;
import com.daldavia.mihajianshen.javabean.res.StoresListRes;
import com.daldavia.mihajianshen.ui.home.activity.BookingActivity;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

public class StoresLvAdapter extends BaseAdapter implements Serializable {
    private Context context;
    private List<StoresListRes.InfoBean> list;
    /**
     * A scratch value, rewritten on every getView call with the current row's distance in
     * kilometres.
     */
    private double distanceKm;
    /**
     * The pattern "###.##" keeps at most two decimals and forces no integer digit, so 1.234
     * formats as 1.23 and 0.5 as .5.
     */
    DecimalFormat distanceFormat = new DecimalFormat("###.##");

    public StoresLvAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<StoresListRes.InfoBean> list) {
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
        StoresViewHolder holder;
        // A new row is inflated only when no recycled view is given, and its holder is kept in the
        // tag for reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_stores_lv, parent, false);
            holder = new StoresViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (StoresViewHolder) convertView.getTag();
        }
        // Glide shows the stores_lv_loding image while the photo loads and again if loading fails.
        Glide.with(context)
                .load(list.get(position).getPhoto())
                .placeholder(R.mipmap.stores_lv_loding)//占位符图片
                .error(R.mipmap.stores_lv_loding)//错误时候的时候的图片
                .into(holder.imageView);
        holder.number.setText(list.get(position).getRenshu());
        holder.total.setText(list.get(position).getTotalNumber());
        // The constant comes first, so a null price takes the else branch instead of throwing.
        // When the price is the "暂未营业" text, it is shown alone and both price decoration views are
        // hidden. Otherwise they are made visible again, which a recycled row needs.
        if ("暂未营业".equals(list.get(position).getPrice())) {
            holder.price.setText(list.get(position).getPrice());
            holder.price1.setVisibility(View.GONE);
            holder.price2.setVisibility(View.GONE);
        } else {
            holder.price.setText(list.get(position).getPrice());
            holder.price1.setVisibility(View.VISIBLE);
            holder.price2.setVisibility(View.VISIBLE);
        }
        holder.name.setText(list.get(position).getShop_name());
        holder.address.setText(list.get(position).getAddress());
        // The distance string is parsed and divided by 1000: a value of 1234 becomes 1.234 and is
        // shown as "< 1.23km".
        distanceKm = Double.parseDouble(list.get(position).getJuli()) / 1000;
        holder.distance.setText("< " + distanceFormat.format(distanceKm) + "km");

        //预定跳转
        holder.booking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BookingActivity.class);
                intent.putExtra("shop_id",list.get(position).getShop_id());
                intent.putExtra("shop_name",list.get(position).getShop_name());
                context.startActivity(intent);
            }
        });


        //门店导航跳转
        holder.navigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GPSNaviActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("shop_lng",list.get(position).getShop_lng());
                bundle.putString("shop_lat",list.get(position).getShop_lat());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        holder.name.setText(list.get(position).getShop_name());

        return convertView;
    }

    /**
     * Holds the eleven child views of one store row, found once when the row is inflated.
     */
    private class StoresViewHolder {
        TextView name;
        TextView distance;
        TextView address;
        TextView booking;
        LinearLayout navigation;
        TextView number;
        TextView total;
        TextView price;
        TextView price1;
        TextView price2;
        ImageView imageView;

        public StoresViewHolder(View inflate) {
            name = (TextView) inflate.findViewById(R.id.item_stores_name);
            distance = (TextView) inflate.findViewById(R.id.item_stores_distance);
            address = (TextView) inflate.findViewById(R.id.item_stores_address);
            booking = (TextView) inflate.findViewById(R.id.item_stores_booking);
            navigation = (LinearLayout) inflate.findViewById(R.id.item_stores_navigation);
            number = (TextView) inflate.findViewById(R.id.item_stores_tv_rs);
            total = (TextView) inflate.findViewById(R.id.item_stores_tv_zs);
            price = (TextView) inflate.findViewById(R.id.item_stores_tv_jg);
            price1 = (TextView) inflate.findViewById(R.id.item_stores_tv_jg1);
            price2 = (TextView) inflate.findViewById(R.id.item_stores_tv_jg2);
            imageView = (ImageView) inflate.findViewById(R.id.item_stores_iv);
        }
    }
}
