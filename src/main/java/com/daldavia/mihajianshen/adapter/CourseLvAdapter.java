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
 * List adapter for the course centre; the fragment hands it placeholder rows, one string each,
 * shown as the course's name.
 */
public class CourseLvAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;

    public CourseLvAdapter(Context context) {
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
        CourseViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_course_lv, parent, false);
            holder = new CourseViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CourseViewHolder) convertView.getTag();
        }
        holder.name.setText("课程 " + list.get(position));
        return convertView;
    }

    private class CourseViewHolder {
        TextView name;

        public CourseViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.item_course_name);
        }
    }
}
