/*
 * Binds a list of red packet entries to ListView rows, showing title, status, the amount twice and
 * the end time for each row. Each row compares a price string stored in shared preferences with
 * the entry's restriction value, and rows whose restriction is not below that stored price get a
 * gray background. setList must supply the data before rows are drawn. getView reuses recycled
 * rows through a holder kept in the view tag.
 */
package com.daldavia.mihajianshen.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.javabean.res.RedPacketsListRes;
import com.daldavia.mihajianshen.utils.SharedPreferencesUtil;

import java.util.List;

public class RedEnvelopeAdapter extends BaseAdapter {
    private Context context;
    private List<RedPacketsListRes.InfoBean> list;

    public RedEnvelopeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list itself and asks the attached list view to redraw; passing null
     * empties the list, because getCount then returns 0.
     */
    public void setList(List<RedPacketsListRes.InfoBean> list) {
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
        RedEnvelopeViewHolder holder;
        // A new row is inflated once and its holder is stored in the tag, so a recycled
        // convertView skips the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_red_envelope_list, parent, false);
            holder = new RedEnvelopeViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RedEnvelopeViewHolder) convertView.getTag();
        }
        Log.d("price", SharedPreferencesUtil.getPrefString("price", ""));
        // Both strings are parsed as doubles and compared strictly. A stored price of 200 against
        // a restriction of 150 takes this branch. A stored 100 against 150, or two equal values,
        // runs the else branch and the row turns gray.
        if (Double.parseDouble(SharedPreferencesUtil.getPrefString("price", "")) > Double.parseDouble(list.get(position).getUserestrict())) {
            holder.name.setText(list.get(position).getTitle());
            holder.state.setText(list.get(position).getStatus());
            // The amount is divided by 100.0 and joined to an empty string, so 1250 shows as 12.5;
            // the second view shows the same number with the 元 suffix.
            holder.money.setText(list.get(position).getPrice().doubleValue() / 100.0 + "");
            holder.money2.setText(list.get(position).getPrice().doubleValue() / 100.0 + "元");
            holder.time.setText(list.get(position).getEndtime());
            // The "未使用" status is light red, "已使用" is gray and any other status is black, so a
            // recycled row always gets its color reset.
            if (list.get(position).getStatus().equals("未使用")) {
                holder.state.setTextColor(context.getResources().getColor(R.color.text_light_red));
            } else if (list.get(position).getStatus().equals("已使用")) {
                holder.state.setTextColor(context.getResources().getColor(R.color.text_gray));
            } else {
                holder.state.setTextColor(context.getResources().getColor(R.color.text_black));
            }
            holder.ll.setBackgroundResource(0);
        }else {
            holder.name.setText(list.get(position).getTitle());
            holder.state.setText(list.get(position).getStatus());
            holder.money.setText(list.get(position).getPrice().doubleValue() / 100.0 + "");
            holder.money2.setText(list.get(position).getPrice().doubleValue() / 100.0 + "元");
            holder.time.setText(list.get(position).getEndtime());
            if (list.get(position).getStatus().equals("未使用")) {
                holder.state.setTextColor(context.getResources().getColor(R.color.text_light_red));
            } else if (list.get(position).getStatus().equals("已使用")) {
                holder.state.setTextColor(context.getResources().getColor(R.color.text_gray));
            } else {
                holder.state.setTextColor(context.getResources().getColor(R.color.text_black));
            }
            // Only this branch sets the gray background; the first branch clears it on a recycled row.
            holder.ll.setBackgroundResource(R.drawable.bg_gray_unchoose_red_corner);
        }
        return convertView;
    }

    /**
     * Caches the six child views of one inflated row, so each later getView call only reads the
     * tag.
     */
    private class RedEnvelopeViewHolder {
        TextView name;
        TextView money;
        TextView money2;
        TextView time;
        TextView state;
        LinearLayout ll;

        public RedEnvelopeViewHolder(View inflate) {

            name = (TextView) inflate.findViewById(R.id.item_red_envelope_name);
            money = (TextView) inflate.findViewById(R.id.item_red_envelope_money);
            money2 = (TextView) inflate.findViewById(R.id.item_red_envelope_money2);
            time = (TextView) inflate.findViewById(R.id.item_red_envelope_time);
            state = (TextView) inflate.findViewById(R.id.item_red_envelope_state);
            ll = (LinearLayout) inflate.findViewById(R.id.redbad_ll);
        }
    }
}
