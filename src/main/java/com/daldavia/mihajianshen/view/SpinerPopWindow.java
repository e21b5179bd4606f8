/*
 * A popup that lists items as centered text rows and colors the row whose index matches the
 * selected position. The constructor builds the ListView and adapter and passes the caller's click
 * listener straight through, so the caller receives list positions and decides when to update the
 * selection or dismiss the popup.
 */
package com.daldavia.mihajianshen.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * 下拉选择框：列表显示各选项，当前选中项高亮
 *
 * @param <T> 选项类型，显示其 toString()
 * @param <N> 选中下标的类型
 */
public class SpinerPopWindow<T, N extends Number> extends PopupWindow {
    private static final int COLOR_SELECTED = Color.parseColor("#1E88E5");
    private static final int COLOR_NORMAL = Color.parseColor("#333333");

    private Context context;
    private List<T> list;
    /**
     * Index into list; -1 when no position is given, which matches no row, so nothing is
     * highlighted.
     */
    private int selected;
    private SpinerAdapter adapter;

    public SpinerPopWindow(Context context, List<T> list, N selected, AdapterView.OnItemClickListener clickListener) {
        super(context);
        this.context = context;
        this.list = list;
        this.selected = selected == null ? -1 : selected.intValue();
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setDivider(new ColorDrawable(Color.parseColor("#EEEEEE")));
        listView.setDividerHeight(1);
        adapter = new SpinerAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(clickListener);
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable together with a background drawable let a touch outside
        // the popup dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    /**
     * 标记当前选中项
     */
    public void setSelectedPosition(N position) {
        selected = position == null ? -1 : position.intValue();
        // Rebuilds the rows so the highlight moves; it does not dismiss the popup.
        adapter.notifyDataSetChanged();
    }

    private class SpinerAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is either null or a TextView this adapter created earlier, so the cast
            // holds and setup runs only for new rows.
            TextView textView = (TextView) convertView;
            if (textView == null) {
                textView = new TextView(context);
                int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
                textView.setPadding(padding, padding, padding, padding);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textView.setGravity(Gravity.CENTER);
            }
            // Text and color are set on every call because a recycled row may still carry another
            // row's content.
            textView.setText(String.valueOf(list.get(position)));
            textView.setTextColor(position == selected ? COLOR_SELECTED : COLOR_NORMAL);
            return textView;
        }
    }
}
