/*
 * Renders a ranking in which each row shows a rank, a nickname and a time in minutes. Ranks "1" to
 * "3" appear on one view with a badge background, and any other rank appears on a plain second
 * view. The row whose user id equals the id stored under the "userId" preference gets a
 * highlighted background. setList replaces the data and redraws, a null list shows no rows, and
 * rows are recycled through a holder kept in the view tag.
 */
package com.daldavia.mihajianshen.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.javabean.res.RankingListRes;
import com.daldavia.mihajianshen.utils.SharedPreferencesUtil;

import java.util.List;

public class RankingListAdapter extends BaseAdapter {
    private List<RankingListRes.InfoBean> list;
    private Context context;

    public RankingListAdapter(final Context context) {
        this.context = context;
    }

    public void setList(final List<RankingListRes.InfoBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(final int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        RankingListViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ranking_list_lv, parent, false);
            holder = new RankingListViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RankingListViewHolder) convertView.getTag();
        }
        // The level string picks which of the two rank views is visible. Each case sets both
        // visibilities because rows are recycled. For example, "2" shows "2" on the ranking_2
        // badge, while "15" goes to default and shows "15" on number2. Matching is by exact
        // string, so "01" also falls to default.
        switch (list.get(position).getLevel()) {
            case "1":
                holder.number.setVisibility(View.VISIBLE);
                holder.number2.setVisibility(View.GONE);
                holder.number.setText(list.get(position).getLevel());
                holder.number.setBackgroundResource(R.mipmap.ranking_1);
                break;
            case "2":
                holder.number.setVisibility(View.VISIBLE);
                holder.number2.setVisibility(View.GONE);
                holder.number.setText(list.get(position).getLevel());
                holder.number.setBackgroundResource(R.mipmap.ranking_2);
                break;
            case "3":
                holder.number.setVisibility(View.VISIBLE);
                holder.number2.setVisibility(View.GONE);
                holder.number.setText(list.get(position).getLevel());
                holder.number.setBackgroundResource(R.mipmap.ranking_3);
                break;
            default:
                holder.number.setVisibility(View.GONE);
                holder.number2.setVisibility(View.VISIBLE);
                holder.number2.setText(list.get(position).getLevel());
                break;
        }
        // Both branches set the background and the time color, so a recycled row loses the
        // highlight when it shows another user. The time text turns white on the highlighted
        // background.
        if (list.get(position).getUser_id().equals(SharedPreferencesUtil.getPrefString("userId", ""))) {
            holder.linearLayout.setBackgroundResource(R.drawable.bg_ranking_list_selected);
            holder.time.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            holder.linearLayout.setBackgroundResource(R.color.white);
            holder.time.setTextColor(ContextCompat.getColor(context, R.color.text_light_gray));
        }

        holder.name.setText(list.get(position).getUser_nickname());
        // The raw time value is shown with a minutes unit appended, and no conversion is applied.
        holder.time.setText(list.get(position).getTime() + "分钟");


        return convertView;
    }

    /**
     * Caches the name, time, two rank views and the row container used for highlighting.
     */
    private class RankingListViewHolder {
        TextView name;
        TextView time;
        TextView number;
        TextView number2;
        LinearLayout linearLayout;

        public RankingListViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.item_ranking_list_name);
            time = (TextView) view.findViewById(R.id.item_ranking_list_time);
            number = (TextView) view.findViewById(R.id.item_ranking_list_number);
            number2 = (TextView) view.findViewById(R.id.item_ranking_list_number2);
            linearLayout = (LinearLayout) view.findViewById(R.id.item_ranking_list_ll);
        }
    }
}
