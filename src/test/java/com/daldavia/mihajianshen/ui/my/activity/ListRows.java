package com.daldavia.mihajianshen.ui.my.activity;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Reads an XListView's rows as its adapter draws them. */
class ListRows {

    /** The text of the view with that id in each data row (header and footer left out). */
    static List<String> texts(ListView list, int id) {
        List<String> out = new ArrayList<>();
        for (View row : rows(list)) {
            out.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return out;
    }

    static List<View> rows(ListView list) {
        // The wrapped adapter holds only data rows. A null convertView builds every row, not only
        // those on screen.
        ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<View> out = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            out.add(adapter.getView(i, null, list));
        }
        return out;
    }

    /** Taps the list's "查看更多" footer. */
    static void loadMore(ListView list) {
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        // The last position of the wrapping adapter is the footer; its first child takes the tap.
        View footer = adapter.getView(adapter.getCount() - 1, null, list);
        ((android.view.ViewGroup) footer).getChildAt(0).performClick();
    }
}
