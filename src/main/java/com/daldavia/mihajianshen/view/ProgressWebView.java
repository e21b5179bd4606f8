/*
 * A WebView with a 3dp horizontal progress bar as a child view: the chrome client feeds load
 * progress to the bar, and scroll changes move the bar so it stays at the visible top.
 */
package com.daldavia.mihajianshen.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * 顶部带加载进度条的WebView
 */
@SuppressWarnings("deprecation")
public class ProgressWebView extends WebView {
    private ProgressBar mProgressBar;

    public ProgressWebView(Context context) {
        super(context);
        init(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        if (mProgressBar.getProgressDrawable() != null) {
            mProgressBar.getProgressDrawable().setColorFilter(Color.parseColor("#1E88E5"), PorterDuff.Mode.SRC_IN);
        }
        int height = (int) (3 * getResources().getDisplayMetrics().density);
        // WebView lays out children as an AbsoluteLayout, so the bar gets x/y layout params that
        // onScrollChanged later updates.
        addView(mProgressBar, new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, height, 0, 0));
        // A later setWebChromeClient call replaces this client, after which the bar no longer
        // tracks progress.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides; any lower value shows it again, so a new page load brings
                // it back.
                if (newProgress >= 100) {
                    mProgressBar.setVisibility(GONE);
                } else {
                    if (mProgressBar.getVisibility() == GONE) {
                        mProgressBar.setVisibility(VISIBLE);
                    }
                    mProgressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // 进度条跟随滚动，始终在顶部
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) mProgressBar.getLayoutParams();
        // Children scroll with the content, so placing the bar at the current scroll offset keeps
        // it pinned.
        lp.x = l;
        lp.y = t;
        mProgressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
