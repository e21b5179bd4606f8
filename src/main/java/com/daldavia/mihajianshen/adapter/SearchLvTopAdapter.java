package com.daldavia.mihajianshen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.javabean.res.ShopInfoAllRes;

import java.util.List;

/**
 * 搜索页：输入时名字匹配的门店
 */
public class SearchLvTopAdapter extends BaseAdapter {
    private Context context;
    private List<ShopInfoAllRes.InfoBean> list;

    public SearchLvTopAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<ShopInfoAllRes.InfoBean> list) {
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
        SearchTopViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_top, parent, false);
            holder = new SearchTopViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SearchTopViewHolder) convertView.getTag();
        }
        holder.name.setText(list.get(position).getName());
        return convertView;
    }

    private class SearchTopViewHolder {
        private TextView name;

        public SearchTopViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.item_search_top_name);
        }
    }
}
