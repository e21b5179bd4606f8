package com.daldavia.mihajianshen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.daldavia.mihajianshen.R;

import java.util.List;

/**
 * List adapter for the course centre; the fragment hands it placeholder rows, one string each,
 * shown as the course's name.
 */
public class CourseLvAdapter extends ArrayAdapter<String> {

    public CourseLvAdapter(Context context) {
        // The base adapter binds each item's toString() into item_course_name; getView then
        // replaces that text.
        super(context, R.layout.item_course_lv, R.id.item_course_name);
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
        // The row is reused or inflated by super, then prefixed: item "2" shows "课程 2".
        View view = super.getView(position, convertView, parent);
        ((TextView) view.findViewById(R.id.item_course_name)).setText("课程 " + getItem(position));
        return view;
    }
}
