/*
 * Lists the member's prizes. setList replaces the backing list and triggers a redraw. getView
 * recycles rows through a holder kept in the view tag, writes name, status and time as strings,
 * and loads each picture with Glide.
 */
package com.daldavia.mihajianshen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.javabean.res.PrizeListRes;

import java.util.List;

/**
 * List adapter for the member's prizes: picture, name, state and time per item.
 */
public class MyPrizeListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Null until setList; getCount and getItem treat null as empty.
     */
    private List<PrizeListRes.InfoBean> list;

    public MyPrizeListAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<PrizeListRes.InfoBean> list) {
        this.list = list;
        // The passed list is kept as is, so edits made to it later need another notify before the
        // rows change.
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
        PrizeViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_prize_list, parent, false);
            holder = new PrizeViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PrizeViewHolder) convertView.getTag();
        }
        PrizeListRes.InfoBean bean = list.get(position);
        holder.name.setText(bean.getName());
        // The status string from the bean is shown unchanged, with no mapping to other text.
        holder.state.setText(bean.getStatus());
        holder.time.setText(bean.getTime());
        // Binding to the holder's ImageView lets Glide replace a recycled row's earlier image
        // load, with ph_image shown while loading and on failure.
        Glide.with(context).load(bean.getFile_path()).placeholder(R.drawable.ph_image).error(R.drawable.ph_image).into(holder.img);
        return convertView;
    }

    /**
     * Four row views looked up once per inflated row.
     */
    private class PrizeViewHolder {
        ImageView img;
        TextView name;
        TextView state;
        TextView time;

        public PrizeViewHolder(View view) {
            img = (ImageView) view.findViewById(R.id.item_prize_img);
            name = (TextView) view.findViewById(R.id.item_prize_name);
            state = (TextView) view.findViewById(R.id.item_prize_state);
            time = (TextView) view.findViewById(R.id.item_prize_time);
        }
    }
}
