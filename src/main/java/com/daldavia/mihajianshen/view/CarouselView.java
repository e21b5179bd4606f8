/*
 * Auto-rotating banner. Its ViewPager fills the frame and a row of dot indicators sits at the
 * bottom; both are built once by init. setAdapter wraps the caller's Adapter in a PagerAdapter,
 * rebuilds the dots and starts a main-thread Handler loop. The loop moves forward one page every
 * INTERVAL milliseconds and wraps from the last page to the first. A touch pauses the loop,
 * detaching from the window stops it, and attaching again restarts it while mRunning is set. Only
 * cancelTimer clears mRunning.
 */
package com.daldavia.mihajianshen.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.daldavia.mihajianshen.myinterface.CarouselViewDownListener;

/**
 * 自动轮播控件：ViewPager + 底部圆点指示器，页面由 Adapter 提供
 */
public class CarouselView extends FrameLayout {
    /**
     * In milliseconds.
     */
    private static final long INTERVAL = 3000; // 轮播间隔

    private ViewPager mViewPager;
    private LinearLayout mDots;
    private Adapter mAdapter;
    private CarouselViewDownListener mDownListener;
    /**
     * Bound to the main looper, so the scroll task always touches the ViewPager on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by startTimer and cleared only by cancelTimer. It survives detaching, so
     * onAttachedToWindow can resume.
     */
    private boolean mRunning = false;

    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            // The modulo wraps around: with 3 pages, page 2 goes to 0. With fewer than 2 pages
            // nothing moves.
            if (mAdapter != null && mAdapter.getCount() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mAdapter.getCount());
            }
            // Reposts itself every time, so the loop runs until its callbacks are removed.
            mHandler.postDelayed(this, INTERVAL);
        }
    };

    public CarouselView(Context context) {
        super(context);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 创建 ViewPager 和指示器；用代码 new 出来时由调用者手动调用
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    private void init() {
        // Makes init idempotent. onFinishInflate and setAdapter both call it, and running it twice
        // would stack a second pager and dot row.
        if (mViewPager != null) {
            return;
        }
        mViewPager = new ViewPager(getContext());
        // The pager is added first, so the dots, added later, draw over it.
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mDots = new LinearLayout(getContext());
        mDots.setOrientation(LinearLayout.HORIZONTAL);
        int margin = dp(8);
        LayoutParams dotsLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dotsLp.bottomMargin = margin;
        addView(mDots, dotsLp);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots(position);
            }
        });
    }

    /**
     * Calling init here lets instances created in code work without onFinishInflate. Set the click
     * listener before this call, because pages capture it when they are created.
     */
    public void setAdapter(Adapter adapter) {
        init();
        mAdapter = adapter;
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // A null or empty adapter yields zero pages, so getView is never called.
                return mAdapter == null || mAdapter.isEmpty() ? 0 : mAdapter.getCount();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // A fresh view is requested for each instantiation, because destroyed pages are
                // removed and not reused.
                View view = mAdapter.getView(position);
                // Only pages created after the listener was set get a click handler; the position
                // is captured per page.
                if (mDownListener != null) {
                    view.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDownListener.OnDownCurrentItem(position);
                        }
                    });
                }
                container.addView(view, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // 指示器圆点
        mDots.removeAllViews();
        // Dots are built only for 2 or more pages, one per page.
        int count = mViewPager.getAdapter().getCount();
        if (count > 1) {
            for (int i = 0; i < count; i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
                lp.leftMargin = dp(3);
                lp.rightMargin = dp(3);
                mDots.addView(dot, lp);
            }
        }
        // Highlights the first dot; with no dots the loop does nothing.
        updateDots(0);
        // Restarts the auto-scroll every time an adapter is set.
        startTimer();
    }

    public void setOnDownCurrentItem(CarouselViewDownListener listener) {
        mDownListener = listener;
    }

    /**
     * 停止自动轮播
     */
    public void cancelTimer() {
        mRunning = false;
        mHandler.removeCallbacks(mScrollTask);
    }

    private void startTimer() {
        // Removing first means repeated calls never queue two tasks, which would double the scroll
        // rate.
        mHandler.removeCallbacks(mScrollTask);
        mRunning = true;
        mHandler.postDelayed(mScrollTask, INTERVAL);
    }

    private void updateDots(int position) {
        for (int i = 0; i < mDots.getChildCount(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            // The current page's dot is solid white; the others are translucent white.
            d.setColor(i == position ? Color.WHITE : Color.parseColor("#80FFFFFF"));
            mDots.getChildAt(i).setBackground(d);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 手指按住时暂停轮播
        if (mRunning) {
            // Acts only while rotation is on, so touches never restart a cancelled timer.
            int action = ev.getAction();
            // A press drops the pending step so the page doesn't change under the finger.
            if (action == MotionEvent.ACTION_DOWN) {
                mHandler.removeCallbacks(mScrollTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // On lift or cancel, waits a full INTERVAL from that moment before the next step.
                mHandler.removeCallbacks(mScrollTask);
                mHandler.postDelayed(mScrollTask, INTERVAL);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop but leaves mRunning set, so reattaching resumes rotation.
        mHandler.removeCallbacks(mScrollTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only if cancelTimer was not called.
        if (mRunning) {
            startTimer();
        }
    }

    private int dp(int value) {
        // Truncates: 6dp at density 2.75 is 16.5, which becomes 16.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /**
     * 轮播页面的提供者
     */
    public interface Adapter {
        /**
         * Checked before getCount, so an empty adapter is treated as having zero pages.
         */
        boolean isEmpty();

        View getView(int position);

        int getCount();
    }
}
