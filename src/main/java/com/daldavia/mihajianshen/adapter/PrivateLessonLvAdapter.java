package com.daldavia.mihajianshen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.daldavia.mihajianshen.R;

import java.util.List;

/**
 * List adapter for the private-lesson coaches; the screen hands it placeholder rows, one string
 * each, shown as the coach's name.
 */
public class PrivateLessonLvAdapter extends ArrayAdapter<String> {

    public PrivateLessonLvAdapter(Context context) {
        // The base adapter binds each item's toString() into item_private_lesson_name; getView
        // then replaces that text.
        super(context, R.layout.item_private_lesson, R.id.item_private_lesson_name);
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
        // The row is reused or inflated by super, then prefixed: item "1" shows "私教 1".
        View view = super.getView(position, convertView, parent);
        ((TextView) view.findViewById(R.id.item_private_lesson_name)).setText("私教 " + getItem(position));
        return view;
    }
}
