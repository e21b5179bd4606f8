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
 * List adapter for the private-lesson coaches; the screen hands it placeholder rows, one string
 * each, shown as the coach's name.
 */
public class PrivateLessonLvAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;

    public PrivateLessonLvAdapter(Context context) {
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
        PrivateLessonViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_private_lesson, parent, false);
            holder = new PrivateLessonViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PrivateLessonViewHolder) convertView.getTag();
        }
        holder.name.setText("私教 " + list.get(position));
        return convertView;
    }

    private class PrivateLessonViewHolder {
        TextView name;

        public PrivateLessonViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.item_private_lesson_name);
        }
    }
}
