/*
 * Binds a list of rating codes to comment rows, where each string picks the rating icon and label.
 * The name, timestamp and avatar are fixed values and do not come from the list. setList stores
 * the list and redraws, and a null list counts as empty. Images load through Glide with
 * GlideRoundTransform, using the Context passed at construction.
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
import com.daldavia.mihajianshen.utils.GlideRoundTransform;

import java.io.Serializable;
import java.util.List;

public class CommitListAdapter extends BaseAdapter implements Serializable {
    private Context context;
    private List<String> list;



    public CommitListAdapter( Context context) {
        this.context = context;
    }
    public void setList(final List<String> list) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        CommitViewHolder holder;
        if (convertView == null) {
            // Recycles rows through a holder kept in the view tag, so the lookups run once for
            // each inflated view.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_commit, parent, false);
            holder = new CommitViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CommitViewHolder) convertView.getTag();
        }

            holder.commit_name.setText("阿强");
            holder.commit_time.setText("2017-08-25 13:15");
            // "2" selects the low icon, "4" the middle icon, and any other string, including an
            // unexpected code, the top icon. Every load falls back to the top icon if it fails.
            if(list.get(position).equals("2")){
                Glide.with(context).load(R.mipmap.commit_low).transform(new GlideRoundTransform(context)).error(R.mipmap.commit_top).into(holder.commit_level_img);
                holder.commit_level_txt.setText("差评");
            }else if(list.get(position).equals("4")){
                Glide.with(context).load(R.mipmap.commit_middle).transform(new GlideRoundTransform(context)).error(R.mipmap.commit_top).into(holder.commit_level_img);
                holder.commit_level_txt.setText("中评");
            }else {
                Glide.with(context).load(R.mipmap.commit_top).transform(new GlideRoundTransform(context)).error(R.mipmap.commit_top).into(holder.commit_level_img);
                holder.commit_level_txt.setText("好评");
            }
            // The avatar always loads the same bundled resource, with a separate fallback image if
            // the load fails.
            Glide.with(context).load(R.mipmap.private_head).transform(new GlideRoundTransform(context)).error(R.mipmap.head_icon).into(holder.commit_head);


        return convertView;
    }

    /**
     * Caches the text and image views found in the inflated item_commit layout.
     */
    private class CommitViewHolder {
        private TextView commit_name;
        private TextView commit_time;
        private TextView commit_level_txt;
        private TextView commit_txt;
        private ImageView commit_head;
        private ImageView commit_level_img;

        public CommitViewHolder(View view) {
            commit_name = (TextView) view.findViewById(R.id.commit_name);
            commit_time = (TextView) view.findViewById(R.id.commit_time);
            commit_level_txt = (TextView) view.findViewById(R.id.commit_level_txt);
            commit_txt = (TextView) view.findViewById(R.id.commit_txt);
            commit_head= (ImageView) view.findViewById(R.id.commit_head);
            commit_level_img= (ImageView) view.findViewById(R.id.commit_level_img);



        }
    }


}
