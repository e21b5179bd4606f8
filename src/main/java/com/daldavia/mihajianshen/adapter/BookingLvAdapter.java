/*
 * Binds booking records to ListView rows, showing shop, date, time span and a countdown text, and
 * styling each row by the record's type code. Callers pass rows through setList, which stores the
 * list and asks the view to redraw; getCount and getItem treat a null list as empty. Rows are
 * recycled through a view holder kept in each view's tag. The listener, given in the constructor
 * or replaced later through setListener, receives the order id when the operation text of a
 * booking-type row is tapped.
 */
package com.daldavia.mihajianshen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.javabean.res.MyBookingListRes;

import java.io.Serializable;
import java.util.List;

public class BookingLvAdapter extends BaseAdapter implements Serializable {
    private Context context;
    private List<MyBookingListRes.InfoBean> list;
    private BookingItemListener listener;
    /**
     * These codes are compared with getType(). They must stay final with literal initializers,
     * because getView uses them as switch case labels, and case labels must be compile-time
     * constants. A String switch matches with equals, so a code must equal the server value
     * exactly.
     */
    final String BOOKING = "1";
    final String CANCEL = "0";
    final String TIMEOUT = "2";


    public BookingLvAdapter(Context context, BookingItemListener listener) {
        this.listener = listener;
        this.context = context;
    }
    public void setList(final List<MyBookingListRes.InfoBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setListener(BookingItemListener listener) {
        this.listener = listener;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        BookingViewHolder holder;
        // The layout is inflated against the parent with attachToRoot false, so the row gets its
        // layout params without being added. The holder is stored in the tag so that recycled rows
        // skip the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_booking_lv, parent, false);
            holder = new BookingViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BookingViewHolder) convertView.getTag();
        }

        holder.name.setText(String.format("米哈健身-%s", list.get(position).getShop_name()));
        holder.day.setText(list.get(position).getAdv_data());
        holder.time.setText(list.get(position).getStart_time() + "—" + list.get(position).getEnd_time());
        holder.countdown.setText(list.get(position).getTimedetails());
        // Each branch sets all three state views and the background, because a recycled row keeps
        // whatever its previous record set. For example, a row first used for a cancelled item and
        // then reused for a booking would otherwise keep the gray background and the cancelled
        // marker.
        switch (list.get(position).getType()) {
            case BOOKING:
                holder.operation.setText("");
                holder.operation.setVisibility(View.VISIBLE);
                holder.timeout.setVisibility(View.GONE);
                holder.cancelled.setVisibility(View.GONE);
                convertView.setBackgroundResource(R.color.white);
                break;
            case CANCEL:
                holder.operation.setVisibility(View.GONE);
                holder.timeout.setVisibility(View.GONE);
                holder.cancelled.setVisibility(View.VISIBLE);
                convertView.setBackgroundResource(R.color.background_gray);
                break;
            case TIMEOUT:
                holder.operation.setVisibility(View.GONE);
                holder.timeout.setVisibility(View.VISIBLE);
                holder.cancelled.setVisibility(View.GONE);
                convertView.setBackgroundResource(R.color.background_gray);
                break;
        }
        // Only active bookings forward the click to the listener
        holder.operation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && list.get(position).getType().equals(BOOKING)) {
                    listener.bookingItemOnClickListener(list.get(position).getOrderId());
                }
            }
        });

        return convertView;
    }

    /**
     * Caches the seven text views of one row, looked up once for each inflated view.
     */
    private class BookingViewHolder {
        private TextView name;
        private TextView day;
        private TextView time;
        private TextView countdown;
        private TextView operation;
        TextView timeout;
        TextView cancelled;

        public BookingViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.item_booking_name);
            day = (TextView) view.findViewById(R.id.item_booking_day);
            countdown = (TextView) view.findViewById(R.id.item_booking_countdown);
            time = (TextView) view.findViewById(R.id.item_booking_time);
            operation = (TextView) view.findViewById(R.id.item_booking_operation);
            timeout = (TextView) view.findViewById(R.id.item_booking_timeout);
            cancelled = (TextView) view.findViewById(R.id.item_booking_cancelled);
        }
    }

    /**
     * Called from the operation text of a booking-type row with that record's order id.
     */
    public interface BookingItemListener {
        void bookingItemOnClickListener(String orderId);
    }
}
