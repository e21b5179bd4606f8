/*
 * Fills ListView rows for red packet entries with no price rule: each row shows the title, the
 * status, the amount passed through Tools.fen2yuan, and the end time. Rows are recycled through a
 * holder kept in the view tag. setList swaps in the data and triggers a redraw.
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
import com.daldavia.mihajianshen.javabean.res.RedPacketsListRes;
import com.daldavia.mihajianshen.utils.Tools;

import java.util.List;

public class RedEnvelopeListAdapter extends BaseAdapter {
    private Context context;
    private List<RedPacketsListRes.InfoBean> list;

    public RedEnvelopeListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the given list reference; null is allowed and makes getCount report 0, so no row is
     * drawn.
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
        // Only a fresh row is inflated and given a holder; a reused row takes its holder from the
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_red_envelope_list, parent, false);
            holder = new RedEnvelopeViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RedEnvelopeViewHolder) convertView.getTag();
        }
        holder.name.setText(list.get(position).getTitle());
        holder.state.setText(list.get(position).getStatus());
        // The price's double value is boxed and cut to an int before Tools.fen2yuan, so any
        // fractional part is dropped: 1250.7 is passed as 1250.
        holder.money.setText(Tools.fen2yuan(new Double(list.get(position).getPrice().doubleValue()).intValue()));

        holder.money2.setText(Tools.fen2yuan(new Double(list.get(position).getPrice().doubleValue()).intValue())+"元");
        holder.time.setText(list.get(position).getEndtime());
        // Only the "未使用" status is shown in red; every other status, including unknown ones, is
        // gray, which also resets the color on recycled rows.
        if (list.get(position).getStatus().equals("未使用")) {
            holder.state.setTextColor(ContextCompat.getColor(context, R.color.text_red));

        }else {
            holder.state.setTextColor(ContextCompat.getColor(context, R.color.text_gray));
        }
        return convertView;
    }

    /**
     * Holds the row's child views, looked up once per inflated row from the item_red_envelope_list
     * layout.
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
