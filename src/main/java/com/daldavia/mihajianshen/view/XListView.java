/*
 * A ListView with a pull-down refresh header and a load-more footer built in code. onTouchEvent
 * grows the header while the list shows its first row and, on release, either starts a refresh
 * past a 60dp threshold or collapses it; scrolling to the bottom or tapping the footer starts
 * loading more. Both notify IXListViewListener, and the caller must end each with stopRefresh or
 * stopLoadMore, since the flags block new requests until then.
 */
package com.daldavia.mihajianshen.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 带下拉刷新头部和加载更多尾部的ListView，头尾都在代码里创建。
 * 头部占第0行，所以条目点击的position要减1。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * A finger move is divided by this, so 90px of drag grows the header by 50px.
     */
    private static final float OFFSET_RADIO = 1.8f; // 下拉阻尼

    private IXListViewListener mListener;
    private LinearLayout mHeader;      // 头部容器，高度随下拉变化
    private TextView mHeaderTv;
    private TextView mFooterTv;
    private int mHeaderContentHeight;  // 头部内容高度，超过即松开刷新
    /**
     * -1 means no reference point yet; it is reset when a gesture ends.
     */
    private float mLastY = -1;
    private boolean mEnablePullRefresh = true;
    private boolean mEnablePullLoad = false;
    /**
     * mRefreshing and mLoading mark a request the listener has not yet ended.
     */
    private boolean mRefreshing = false;
    private boolean mLoading = false;
    private boolean mNoMore = false;    // 已无更多数据
    private String mRefreshTime;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        float density = getResources().getDisplayMetrics().density;
        mHeaderContentHeight = (int) (60 * density);
        // 头部
        mHeader = new LinearLayout(context);
        mHeader.setGravity(Gravity.BOTTOM);
        // ListView 把高度 0 当作未指定，收起时用 1px
        mHeader.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 1));
        mHeaderTv = new TextView(context);
        mHeaderTv.setGravity(Gravity.CENTER);
        mHeaderTv.setTextColor(Color.GRAY);
        mHeaderTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mHeader.addView(mHeaderTv, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mHeaderContentHeight));
        addHeaderView(mHeader, null, false);
        // Hidden so the 1px header has no content forcing it taller.
        mHeaderTv.setVisibility(GONE);
        // 尾部
        mFooterTv = new TextView(context);
        mFooterTv.setGravity(Gravity.CENTER);
        mFooterTv.setTextColor(Color.GRAY);
        mFooterTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mFooterTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // 外层容器高度随内容，隐藏内容即不占空间
        LinearLayout footer = new LinearLayout(context);
        footer.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        footer.addView(mFooterTv, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (48 * density)));
        // Added once and never removed, so the footer is always the last row and getCount() - 1 is
        // its position, which onScrollStateChanged relies on.
        addFooterView(footer, null, false);
        mFooterTv.setVisibility(GONE);
        // Registered through super; a later setOnScrollListener call replaces this listener and
        // stops auto-loading.
        super.setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    /**
     * 是否可以下拉刷新
     */
    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        // Disabling collapses the header, but a refresh in progress stays flagged until
        // stopRefresh.
        if (!enable) {
            setHeaderHeight(0);
        }
    }

    /**
     * 是否可以加载更多
     */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (enable) {
            // Re-enabling clears the loading and no-more flags, so paging can start over.
            mLoading = false;
            mNoMore = false;
            mFooterTv.setText("查看更多");
            mFooterTv.setVisibility(VISIBLE);
        } else {
            mFooterTv.setVisibility(GONE);
        }
    }

    /**
     * 停止刷新，收起头部
     */
    public void stopRefresh() {
        if (mRefreshing) {
            mRefreshing = false;
            // The time is recorded only when a refresh actually ended; setHeaderHeight then
            // appends it to the header text.
            mRefreshTime = new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(new Date());
        }
        setHeaderHeight(0);
    }

    /**
     * 停止加载更多：state 为 1 表示本页满页、还可继续加载；其他值（如 10）表示已无更多数据
     */
    public void stopLoadMore(int state) {
        mLoading = false;
        // Example: stopLoadMore(10) sets mNoMore, and startLoadMore stays blocked until
        // setPullLoadEnable(true) clears it.
        mNoMore = state != 1;
        mFooterTv.setText(mNoMore ? "没有更多了" : "查看更多");
    }

    private void startLoadMore() {
        // Blocks duplicate requests and loading while a refresh runs.
        if (!mEnablePullLoad || mLoading || mNoMore || mRefreshing) {
            return;
        }
        mLoading = true;
        mFooterTv.setText("正在加载...");
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    private void setHeaderHeight(int height) {
        if (height < 0) {
            height = 0;
        }
        ViewGroup.LayoutParams lp = mHeader.getLayoutParams();
        // Negative heights count as 0 and the layout never drops below 1px; the release prompt
        // shows only above mHeaderContentHeight.
        lp.height = Math.max(height, 1);
        mHeader.setLayoutParams(lp);
        // 高度为0时ListView不限制头部高度，隐藏内容才能收起
        mHeaderTv.setVisibility(height > 0 ? VISIBLE : GONE);
        if (mRefreshing) {
            mHeaderTv.setText("正在刷新...");
        } else {
            String text = height > mHeaderContentHeight ? "松开刷新数据" : "下拉刷新";
            mHeaderTv.setText(mRefreshTime == null ? text : text + "\n上次更新：" + mRefreshTime);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                int visible = mHeader.getLayoutParams().height;
                // Pulling works only when enabled, not refreshing and with the first row showing;
                // once the header is open (height above 1), upward moves also pass so it can
                // shrink back.
                if (mEnablePullRefresh && !mRefreshing && getFirstVisiblePosition() == 0
                        && (visible > 1 || deltaY > 0)) {
                    // Example: header at 1px, finger moves 36px down, header becomes 1 + 20 =
                    // 21px.
                    setHeaderHeight((int) (visible + deltaY / OFFSET_RADIO));
                    setSelection(0);
                    // 下拉中：取消按下的条目，松开时不再当作点击或长按
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    // The move is consumed here so the list does not scroll at the same time.
                    return true;
                }
                break;
            default:
                // Any other action, such as UP or CANCEL, ends the gesture and settles an open
                // header.
                mLastY = -1;
                if (getFirstVisiblePosition() == 0 && !mRefreshing
                        && mHeader.getLayoutParams().height > 1) {
                    // Released past 60dp, the header snaps to its content height while refreshing;
                    // otherwise it collapses.
                    if (mEnablePullRefresh && mHeader.getLayoutParams().height > mHeaderContentHeight) {
                        mRefreshing = true;
                        setHeaderHeight(mHeaderContentHeight);
                        if (mListener != null) {
                            mListener.onRefresh();
                        }
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 滑到底部时自动加载更多
        if (scrollState == SCROLL_STATE_IDLE && mEnablePullLoad
                && getLastVisiblePosition() >= getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * 刷新和加载更多的回调
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
