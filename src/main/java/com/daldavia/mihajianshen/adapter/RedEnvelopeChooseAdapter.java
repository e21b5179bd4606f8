/*
 * Lists the user's red envelopes as rows, each showing title, status, amount in yuan and end time.
 * The owner hands in data through setList, which replaces the list and triggers a redraw. getView
 * then binds each row, reusing recycled rows through a holder kept in the view's tag. It colours
 * the status by its text and turns the row blue when the envelope's amount exceeds the price saved
 * in shared preferences.
 */
package com.daldavia.mihajianshen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.javabean.res.RedPacketsListRes;
import com.daldavia.mihajianshen.utils.SharedPreferencesUtil;

import java.util.List;

public class RedEnvelopeChooseAdapter extends BaseAdapter {

    private Context context;
    /**
     * Null until setList is first called; getCount and getItem treat null as an empty list.
     */
    private List<RedPacketsListRes.InfoBean> list;
    public RedEnvelopeChooseAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<RedPacketsListRes.InfoBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list == null ? null : list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position serves as the id, so ids are not stable across setList calls.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RedEnvelopeViewHolder redEnvelopeViewHolder;
        // A new row is inflated and its holder stored as the tag only when no recycled view is
        // offered; recycled views return their holder from getTag.
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_red_envelope_list,parent,false);
            redEnvelopeViewHolder = new RedEnvelopeViewHolder(convertView);
            convertView.setTag(redEnvelopeViewHolder);
        } else {
            redEnvelopeViewHolder = (RedEnvelopeViewHolder) convertView.getTag();
        }
        redEnvelopeViewHolder.name.setText(list.get(position).getTitle());
        redEnvelopeViewHolder.state.setText(list.get(position).getStatus());
        // Amounts are held in cents and shown in yuan, e.g. 1250 becomes "12.5"; money2 carries
        // the same number followed by the yuan sign.
        redEnvelopeViewHolder.money.setText(list.get(position).getPrice().doubleValue()/100.0+"");
        redEnvelopeViewHolder.money2.setText(list.get(position).getPrice().doubleValue()/100.0+"元");
        redEnvelopeViewHolder.time.setText(list.get(position).getEndtime());
        // Status text "未使用" is coloured light red, "已使用" gray, and any other text black.
        if (list.get(position).getStatus().equals("未使用")){
            redEnvelopeViewHolder.state.setTextColor(context.getResources().getColor(R.color.text_light_red));
        }else if (list.get(position).getStatus().equals("已使用")){
            redEnvelopeViewHolder.state.setTextColor(context.getResources().getColor(R.color.text_gray));
        }else {
            redEnvelopeViewHolder.state.setTextColor(context.getResources().getColor(R.color.text_black));
        }
        // Both sides are compared in cents: with "price" saved as "1000", an envelope of 1500 gets
        // the blue background and one of 800 stays white.
        if (Double.parseDouble(SharedPreferencesUtil.getPrefString("price", ""))<list.get(position).getPrice()){
            convertView.setBackgroundResource(R.color.choose_blue);
        }else {
            convertView.setBackgroundResource(R.color.white);
        }
        return convertView;
    }



    private class RedEnvelopeViewHolder {
        TextView name,money,money2,time,state;

        public RedEnvelopeViewHolder(View view){
            name = view.findViewById(R.id.item_red_envelope_name);
            money = view.findViewById(R.id.item_red_envelope_money);
            money2 = view.findViewById(R.id.item_red_envelope_money2);
            time = view.findViewById(R.id.item_red_envelope_time);
            state = view.findViewById(R.id.item_red_envelope_state);
        }
    }



}
