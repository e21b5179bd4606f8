/*
 * Adapter for one day's bookable time slots in a grid. The chosen slot is not held in the adapter.
 * Clicks write it to SharedPreferences under the keys id, starttime, endtime and price, and every
 * getView reads id and starttime back to decide which cell is highlighted. After a click, control
 * goes to the registered listener if there is one; otherwise the adapter redraws itself.
 */
package com.daldavia.mihajianshen.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.javabean.res.BookingTimeListRes;
import com.daldavia.mihajianshen.utils.SharedPreferencesUtil;
import com.daldavia.mihajianshen.utils.Tools;

import java.util.List;

/**
 * 预约页：一天的可预约时间（GridView）。点击一个时间段时保存 id、starttime、endtime、price，
 * 预约按钮从这里读取；已选的时间段高亮。
 */
public class HomeAdapter extends BaseAdapter {

    /**
     * Once a listener is set, a click no longer calls notifyDataSetChanged here, so the highlight
     * only moves when something else redraws the grid.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private Context context;
    /**
     * Kept by reference and may be null, in which case getCount reports 0 and getView is never
     * reached.
     */
    private List<BookingTimeListRes.InfoBean> list;
    private OnItemClickLitener mOnItemClickLitener;

    public HomeAdapter(Context context, List<BookingTimeListRes.InfoBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // A null list gives null, while a position outside a non-null list throws from List.get.
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HomeViewHolder holder;
        if (convertView == null) {
            // attachToRoot is false because the GridView adds the returned view itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_time, parent, false);
            holder = new HomeViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HomeViewHolder) convertView.getTag();
        }
        final BookingTimeListRes.InfoBean bean = list.get(position);
        holder.time.setText(bean.getStarttime() + "-" + bean.getEndtime());
        // An empty or null price shows a blank label and is not passed to Tools.fen2yuan.
        if (TextUtils.isEmpty(bean.getPrice())) {
            holder.price.setText("");
        } else {
            holder.price.setText(Tools.fen2yuan(bean.getPrice()) + "元/分钟");
        }
        // 已选：与保存的时间段相同
        boolean chosen = !TextUtils.isEmpty(bean.getId())
                && bean.getId().equals(SharedPreferencesUtil.getPrefString("id", ""))
                && bean.getStarttime() != null
                && bean.getStarttime().equals(SharedPreferencesUtil.getPrefString("starttime", ""));
        // A cell is chosen only if both id and starttime equal the stored values; for example,
        // with stored id "7" and starttime "09:00", a bean with id "7" and starttime "10:00" stays
        // white.
        convertView.setBackgroundColor(ContextCompat.getColor(context, chosen ? R.color.choose_blue : R.color.white));
        int textColor = ContextCompat.getColor(context, chosen ? R.color.white : R.color.text_black);
        holder.time.setTextColor(textColor);
        // Selected cells use white for both texts, and unselected cells show the price in gray.
        holder.price.setTextColor(chosen ? textColor : ContextCompat.getColor(context, R.color.text_gray));

        // Both listeners are set again on every call because a recycled view would otherwise keep
        // the previous position's bean.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four values are written before the callback fires, so the listener already
                // sees the new selection.
                SharedPreferencesUtil.setPrefString("id", bean.getId());
                SharedPreferencesUtil.setPrefString("starttime", bean.getStarttime());
                SharedPreferencesUtil.setPrefString("endtime", bean.getEndtime());
                SharedPreferencesUtil.setPrefString("price", bean.getPrice());
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemClick(v, position);
                } else {
                    notifyDataSetChanged();
                }
            }
        });
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemLongClick(v, position);
                }
                // Returns true even without a listener, so the long press is consumed.
                return true;
            }
        });
        return convertView;
    }

    /**
     * Caches the two TextViews in the row view's tag so recycled rows skip findViewById.
     */
    private class HomeViewHolder {
        private TextView time;
        private TextView price;

        public HomeViewHolder(View view) {
            time = (TextView) view.findViewById(R.id.item_home_time);
            price = (TextView) view.findViewById(R.id.item_home_price);
        }
    }
}
