/*
 * Uses the same item layout and binding as the male list adapter but is fed with the female member
 * entries from a store's details, giving each RecyclerView item a rounded avatar and a VIP badge.
 * Data arrives through setList, which redraws every item. onBindViewHolder reads the entry at the
 * bound position.
 */
package com.daldavia.mihajianshen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.javabean.res.StoresDetailsRes;
import com.daldavia.mihajianshen.utils.GlideRoundTransform;

import java.util.List;

public class StoresIntroduceGirlAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<StoresDetailsRes.InfoBean.PeopleBean.FamaleBean> list;

    public StoresIntroduceGirlAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<StoresDetailsRes.InfoBean.PeopleBean.FamaleBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every item uses item_stores_introduce, so viewType is ignored.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_stores_introduce, parent, false);
        return new StoresViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StoresViewHolder storesViewHolder = (StoresViewHolder) holder;
        // The avatar URL is loaded by Glide with rounded corners; if loading fails, the
        // stores_lv_loding image is shown.
        Glide.with(context).load(list.get(position).getAvatar())
                .transform(new GlideRoundTransform(context))//图片圆角处理
                .error(R.mipmap.stores_lv_loding)
                .into(storesViewHolder.avatar);
        // Only the grade strings "1", "2" and "3" pick a badge image; a recycled holder with any
        // other grade keeps its previous badge.
        if (list.get(position).getVip_grade().equals("1")) {
            storesViewHolder.vip.setImageResource(R.mipmap.vip1);
        } else if (list.get(position).getVip_grade().equals("2")) {
            storesViewHolder.vip.setImageResource(R.mipmap.vip2);
        } else if (list.get(position).getVip_grade().equals("3")) {
            storesViewHolder.vip.setImageResource(R.mipmap.vip3);
        }
    }

    @Override
    public int getItemCount() {
        // Reports zero items while no list has been set.
        return list == null ? 0 : list.size();
    }

    /**
     * Caches the avatar and badge ImageViews for each created item.
     */
    private class StoresViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        ImageView vip;

        public StoresViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.item_stores_introduce_avatar);
            vip = (ImageView) itemView.findViewById(R.id.item_stores_introduce_vip);
        }
    }
}
