/*
 * Shows the member's messages. setList replaces the backing list and triggers a redraw. getView
 * recycles rows through a tag-stored holder and sets an unread badge from each message's is_read
 * value.
 */
package com.daldavia.mihajianshen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.javabean.res.MessageRes;

import java.util.List;

/**
 * List adapter for the member's messages: title, time, and an unread mark while is_read is not
 * "1".
 */
public class MessageCenterAdapter extends BaseAdapter {
    private Context context;
    /**
     * Null until setList, and getCount treats that as an empty list.
     */
    private List<MessageRes.InfoBean> list;

    public MessageCenterAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<MessageRes.InfoBean> list) {
        // Stored by reference, so later edits to the same list show only after another notify.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Null list gives null; otherwise List.get throws outside 0..size-1.
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_message_center, parent, false);
            holder = new MessageViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }
        MessageRes.InfoBean bean = list.get(position);
        holder.title.setText(bean.getTitle());
        holder.time.setText(bean.getCreate_time());
        // Only the exact string "1" hides the badge, so null, "0" or any other value shows it;
        // calling equals on the literal also avoids a null dereference.
        holder.unread.setVisibility("1".equals(bean.getIs_read()) ? View.GONE : View.VISIBLE);
        return convertView;
    }

    /**
     * Caches title, time and badge views on the row's tag.
     */
    private class MessageViewHolder {
        TextView title;
        TextView time;
        TextView unread;

        public MessageViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.item_message_title);
            time = (TextView) view.findViewById(R.id.item_message_time);
            unread = (TextView) view.findViewById(R.id.item_message_unread);
        }
    }
}
