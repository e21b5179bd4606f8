/*
 * Draws a vertical timeline of training records in a ListView. Each row shows the shop name, the
 * date and the training time, and the connector lines above and below are hidden at the two ends
 * of the list. Rows are recycled with a holder kept in the view tag, and setList replaces the data
 * and redraws.
 */
package com.daldavia.mihajianshen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.javabean.res.TrainingDataRes;

import java.util.List;

public class TrainingDataAdapter extends BaseAdapter {
    private Context context;
    private List<TrainingDataRes.InfoBean> list;

    public TrainingDataAdapter(Context context) {
        this.context=context;
    }

    /**
     * Keeps the given list; null gives an empty timeline, because getCount returns 0.
     */
    public void setList(List<TrainingDataRes.InfoBean> list) {
        this.list=list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list==null?0:list.size();
    }

    @Override
    public Object getItem(int position) {
        return list==null?null:list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TrainingViewHolder holder;
        if (convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_training_data, parent, false);
            holder=new TrainingViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder= (TrainingViewHolder) convertView.getTag();
        }

        holder.name.setText(list.get(position).getShop_name());
        // Each space in the date becomes a line break, so a date and a time separated by a space
        // appear on two lines.
        holder.time.setText(list.get(position).getDate().replace(" ", "\n"));
        // Appending an empty string turns the time value into text before it is passed to setText.
        holder.trainingtime.setText(list.get(position).getTime()+"");

        // The first row hides the line above it and the last row hides the line below, so a list
        // of one row hides both. INVISIBLE keeps the space the line takes. Both branches set
        // visibility because a recycled row may carry the other state.
        if (position==0){
            holder.upLine.setVisibility(View.INVISIBLE);
        }else {
            holder.upLine.setVisibility(View.VISIBLE);
        }

        if (position==list.size()-1){
            holder.bottomLine.setVisibility(View.INVISIBLE);
        }else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Caches the row's views once for each inflated row.
     */
    private class TrainingViewHolder {
        TextView name;
        TextView time;
        TextView length;
        ImageView upLine;
        ImageView bottomLine;
        TextView trainingtime;

        public TrainingViewHolder(View inflate) {
            name= (TextView) inflate.findViewById(R.id.item_training_data_name);
            time = (TextView) inflate.findViewById(R.id.item_training_data_time);
            length = (TextView) inflate.findViewById(R.id.item_training_data_length);
            upLine = (ImageView) inflate.findViewById(R.id.item_training_data_top_line);
            bottomLine = (ImageView) inflate.findViewById(R.id.item_training_data_bottom_line);
            trainingtime = (TextView) inflate.findViewById(R.id.training_data_time);

        }
    }
}
