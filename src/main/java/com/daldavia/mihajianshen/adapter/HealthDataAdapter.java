/*
 * Lists body-data records with a fixed title, the coach name and the update time. Tapping a row
 * starts BodyDataActivity from the constructor's Context and passes the record's id as the extra
 * "bodyDateID". Anything that reads the id must use that exact key. setList replaces the data and
 * redraws, and a null list shows no rows.
 */
package com.daldavia.mihajianshen.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.javabean.res.HealthDataRes;
import com.daldavia.mihajianshen.ui.my.activity.BodyDataActivity;

import java.util.List;

public class HealthDataAdapter extends BaseAdapter {
    private List<HealthDataRes.InfoBean> list;
    private Context context;

    public HealthDataAdapter(final Context context) {
        this.context = context;
    }
    public void setList(final List<HealthDataRes.InfoBean> list) {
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
        HealthViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_health_data, parent, false);
            holder = new HealthViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HealthViewHolder) convertView.getTag();
        }
        holder.title.setText("身体数据");
        holder.coach.setText(String.format("教练：%s",list.get(position).getCoach_name()));
        holder.time.setText(list.get(position).getUpdate_time());
        // The listener is replaced on every bind, so a recycled row opens the record at its
        // current position and not the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BodyDataActivity.class);
                intent.putExtra("bodyDateID",list.get(position).getId());
                context.startActivity(intent);
            }
        });




        return convertView;
    }

    /**
     * Caches the title, coach and time views of one row.
     */
    private class HealthViewHolder {
        TextView title;
        TextView coach;
        TextView time;
        TextView points;

        public HealthViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.item_health_title);
            coach = (TextView) view.findViewById(R.id.item_health_coach);
            time = (TextView) view.findViewById(R.id.item_health_time);
        }
    }
}
