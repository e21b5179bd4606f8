/*
 * PagerAdapter for a ViewPager whose pages come from a fixed image resource array. Each page has
 * left and right tap areas that report the page position to a HomeVPSwitchListener. The left area
 * is hidden on the first page and the right area on the last. Pages are inflated fresh in
 * instantiateItem and removed in destroyItem. The page view itself serves as the key object, which
 * isViewFromObject matches by identity.
 */
package com.daldavia.mihajianshen.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.myinterface.HomeVPSwitchListener;

public class HomeVPHotAdapter extends PagerAdapter {
    private Context context;
    private HomeVPSwitchListener listener;
    /**
     * The page count equals the array length. With a single entry, page 0 is both first and last,
     * so both tap areas are hidden.
     */
    private int[] groupImgRes = {R.drawable.a};

    public HomeVPHotAdapter(final Context context) {
        this.context = context;
    }

    public void setListener(HomeVPSwitchListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return groupImgRes.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The page is inflated with a null parent, so the root's XML layout params are not
        // applied. The view is added to the container by hand further down.
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_hot_vp, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.item_home_hot_vp_iv);
        LinearLayout llLeft = (LinearLayout) view.findViewById(R.id.item_home_hot_vp_left);
        LinearLayout llRight = (LinearLayout) view.findViewById(R.id.item_home_hot_vp_right);
        llLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLeftClick(position);
                }

            }
        });
        llRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRightClick(position);
                }

            }
        });


        // INVISIBLE, unlike GONE, keeps the hidden area's space in the layout, so the image keeps
        // the same position on every page.
        if (position == 0) {
            llLeft.setVisibility(View.INVISIBLE);
        } else {
            llLeft.setVisibility(View.VISIBLE);
        }
        if (position == groupImgRes.length - 1) {
            llRight.setVisibility(View.INVISIBLE);
        } else {
            llRight.setVisibility(View.VISIBLE);
        }
        Glide.with(context).load(groupImgRes[position]).centerCrop().into(imageView);
        // instantiateItem must add the page to the container itself. The returned view is the key
        // that destroyItem later casts back and removes.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


}
