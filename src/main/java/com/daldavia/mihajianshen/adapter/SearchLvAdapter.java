package com.daldavia.mihajianshen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.javabean.res.ShopInfoLookingRes;

import java.util.List;

/**
 * 搜索页：最近浏览的门店
 */
public class SearchLvAdapter extends BaseAdapter {
    private Context context;
    private List<ShopInfoLookingRes.InfoBean> list;

    public SearchLvAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<ShopInfoLookingRes.InfoBean> list) {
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
        SearchViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_lv, parent, false);
            holder = new SearchViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SearchViewHolder) convertView.getTag();
        }
        holder.name.setText(list.get(position).getName());
        return convertView;
    }

    private class SearchViewHolder {
        private TextView name;

        public SearchViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.item_search_name);
        }
    }
}
