/*
 * Shows one page of articles. setList swaps in the backing list and asks the list to redraw.
 * getView reuses rows through a tag-stored holder, fills in title and date, and hands the picture
 * URL to Glide.
 */
package com.daldavia.mihajianshen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.javabean.res.ArticleListRes;

import java.util.List;

/**
 * List adapter for the articles of one knowledge class: picture, title and date per item.
 */
public class KnowLedgeListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Null until setList is first called, and getCount returns 0 while it is null.
     */
    private List<ArticleListRes.InfoBean.ListBean> list;

    public KnowLedgeListAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<ArticleListRes.InfoBean.ListBean> list) {
        // The list is stored, not copied, so changing it later needs another setList or
        // notifyDataSetChanged before rows update.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Null before setList, and a position outside the list throws from List.get.
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        KnowledgeViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_knowledge_list, parent, false);
            holder = new KnowledgeViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (KnowledgeViewHolder) convertView.getTag();
        }
        ArticleListRes.InfoBean.ListBean bean = list.get(position);
        holder.title.setText(bean.getTitle());
        holder.time.setText(bean.getCreate_time());
        // Glide binds the load to the recycled ImageView, shows ph_image while loading and shows
        // it again if the load fails.
        Glide.with(context).load(bean.getFile_path()).placeholder(R.drawable.ph_image).error(R.drawable.ph_image).into(holder.img);
        return convertView;
    }

    /**
     * Holds the three row views found once on inflation.
     */
    private class KnowledgeViewHolder {
        ImageView img;
        TextView title;
        TextView time;

        public KnowledgeViewHolder(View view) {
            img = (ImageView) view.findViewById(R.id.item_knowledge_img);
            title = (TextView) view.findViewById(R.id.item_knowledge_title);
            time = (TextView) view.findViewById(R.id.item_knowledge_time);
        }
    }
}
