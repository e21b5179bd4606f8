/*
 * Renders consumption records. Each row gets an icon chosen by keywords in the type name, the
 * name, the time, a multi-line message and a signed amount formatted by Tools.fen2yuan.
 * getIsIncspe() decides the sign and the color of the amount. Rows are recycled through a holder
 * kept in the view tag, and a null list shows no rows.
 */
package com.daldavia.mihajianshen.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.javabean.res.RecordRes;
import com.daldavia.mihajianshen.utils.Tools;

import java.util.List;

public class ConsumptionRecordAdapter extends BaseAdapter {
    private List<RecordRes.InfoBean.RetarrBean> list;
    private Context context;

    public ConsumptionRecordAdapter(final Context context) {
        this.context = context;
    }

    public void setList(final List<RecordRes.InfoBean.RetarrBean> list) {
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
        ConsumptionViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_consumption_record, parent, false);
            holder = new ConsumptionViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ConsumptionViewHolder) convertView.getTag();
        }
        // The keywords are tested in order, so a type name that contains both the first and the
        // second keyword gets the first icon. A name matching none of them gets the top-up icon.
        if (list.get(position).getTypeName().contains("预约")) {
            holder.imageView.setImageResource(R.mipmap.icon_consumption_booking);
        } else if (list.get(position).getTypeName().contains("健身")) {
            holder.imageView.setImageResource(R.mipmap.icon_consumption_run);
        } else if (list.get(position).getTypeName().contains("淋浴")) {
            holder.imageView.setImageResource(R.mipmap.icon_consumption_shower);
        } else {
            holder.imageView.setImageResource(R.mipmap.icon_consumption_top_up);
        }


        holder.name.setText(list.get(position).getTypeName());
        holder.time.setText(list.get(position).getTime());
        // The message holds literal backslash-n pairs. replace turns each two-character sequence
        // into a real newline so the TextView breaks the line there.
        holder.dec.setText(list.get(position).getMsg().replace("\\n", "\n"));
        // 0 marks an outgoing amount, shown with a minus sign in red. Any other value shows a plus
        // sign in green. The price string is parsed with Integer.parseInt before formatting, so a
        // non-integer value such as "12.5" throws NumberFormatException.
        if (list.get(position).getIsIncspe() == 0) {
            holder.money.setText("-" + Tools.fen2yuan(Integer.parseInt(list.get(position).getPrice())));
            holder.money.setTextColor(ContextCompat.getColor(context, R.color.text_red));
        } else {
            holder.money.setText("+" + Tools.fen2yuan(Integer.parseInt(list.get(position).getPrice())));
            holder.money.setTextColor(ContextCompat.getColor(context, R.color.text_light_green));
        }

        return convertView;
    }

    /**
     * Holds the row's four text views and its icon.
     */
    private class ConsumptionViewHolder {
        TextView name;
        TextView time;
        TextView money;
        TextView dec;
        ImageView imageView;

        public ConsumptionViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.item_consumption_name);
            time = (TextView) view.findViewById(R.id.item_consumption_time);
            money = (TextView) view.findViewById(R.id.item_consumption_money);
            dec = (TextView) view.findViewById(R.id.dec);
            imageView = (ImageView) view.findViewById(R.id.item_consumption_iv);
        }
    }
}
