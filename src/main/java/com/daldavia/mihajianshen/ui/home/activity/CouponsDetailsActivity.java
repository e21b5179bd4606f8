/*
 * Shows an activity detail page whose body is a web page. initView looks up the views and attaches
 * the click handlers. initData then installs a WebViewClient and loads a fixed URL, but only when
 * NetworkTools reports a connection. The bottom button only shows a toast, and the back bar
 * finishes the activity.
 */
package com.daldavia.mihajianshen.ui.home.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.base.BaseActivity;
import com.daldavia.mihajianshen.utils.NetworkTools;
import com.daldavia.mihajianshen.utils.Tools;

public class CouponsDetailsActivity extends BaseActivity implements View.OnClickListener {

    private WebView couponsDetailsWeb;
    private TextView couponsDetailsPrice;
    private TextView couponsDetailsTimes;
    private TextView couponsDetailsType;
    private TextView couponsDetailsClassAllow;
    private TextView couponsDetailsCoachLevel;
    private TextView couponsDetailsTime;
    private TextView groupClassConfirmConfirm;
    private LinearLayout allLl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupons_details);
        initView();
        initData();
    }

    private void initData() {
        // The client is installed before loadUrl so the first page and every later navigation go
        // through it.
        couponsDetailsWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every followed link and redirect
                // inside this WebView, not in an external app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            // This overload takes a WebResourceRequest and is called on API 23 and later for
            // failed subresources as well as the main page. A single failed image can therefore
            // raise the toast.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Tools.showToast(CouponsDetailsActivity.this, "加载失败");
            }
        });

        // With no connection only a toast appears; the WebView stays blank and nothing retries the
        // load later.
        if (NetworkTools.isNetworkAvailable(this)) {
            couponsDetailsWeb.loadUrl("http://web.gym.example/Web/about");
            Log.d("CouponsDetailsActivity", "111");
        } else {
            Tools.showToast(this, "没有网络");
        }
    }

    private void initView() {
        allLl = (LinearLayout) findViewById(R.id.all_ll);
        couponsDetailsPrice = (TextView) findViewById(R.id.coupons_details_price);
        couponsDetailsTimes = (TextView) findViewById(R.id.coupons_details_times);
        couponsDetailsType = (TextView) findViewById(R.id.coupons_details_type);
        couponsDetailsClassAllow = (TextView) findViewById(R.id.coupons_details_class_allow);
        couponsDetailsCoachLevel = (TextView) findViewById(R.id.coupons_details_coach_level);
        couponsDetailsTime = (TextView) findViewById(R.id.coupons_details_time);

        groupClassConfirmConfirm = (TextView) findViewById(R.id.group_class_confirm_confirm);
        groupClassConfirmConfirm.setOnClickListener(this);

        couponsDetailsWeb = (WebView) findViewById(R.id.coupons_details_web);
        TextView pageName = (TextView) findViewById(R.id.base_title_blue_name);
        pageName.setText("活动详细");

        LinearLayout back = (LinearLayout) findViewById(R.id.base_title_blue_back);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_title_blue_back:
                finish();
                break;
            case R.id.group_class_confirm_confirm:
                // Shows a fixed toast and starts no purchase flow.
                Toast.makeText(this, "购买", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
