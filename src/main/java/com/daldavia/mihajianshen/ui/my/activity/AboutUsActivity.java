/*
 * Shows a web page in a ProgressWebView, with a title chosen from the "from" extra: a value
 * containing "advert" gets an advert title, and one containing "setting" gets an about title. The
 * page URL comes from the "webUrl" extra, or from a server request in getUrl when that extra is
 * null or empty. Nothing loads without a network connection.
 */
package com.daldavia.mihajianshen.ui.my.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.base.BaseActivity;
import com.daldavia.mihajianshen.http.HttpUtil;
import com.daldavia.mihajianshen.javabean.res.GetInfoRes;
import com.daldavia.mihajianshen.utils.NetworkTools;
import com.daldavia.mihajianshen.utils.Tools;
import com.daldavia.mihajianshen.view.ProgressWebView;

import okhttp3.Call;

public class AboutUsActivity extends BaseActivity {

    private ProgressWebView mWebView;
    private String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        mWebView = (ProgressWebView) findViewById(R.id.about_us_vb);

        findViewById(R.id.base_title_blue_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The "from" extra must be present, because contains is called on it directly. A value
        // matching neither word keeps the layout's own title.
        from = getIntent().getStringExtra("from");
        if (from.contains("advert")) {
            ((TextView) findViewById(R.id.base_title_blue_name)).setText("广告");
        } else if (from.contains("setting")) {
            ((TextView) findViewById(R.id.base_title_blue_name)).setText("关于米哈");
        }

        // Links are loaded inside this same WebView and the method returns true, so navigation
        // stays in the view. Any load error shows a toast.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            // The platform calls this overload only from API 23 on.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Tools.showToast(AboutUsActivity.this, "加载失败");
            }

        });

        if (NetworkTools.isNetworkAvailable(this)) {
            String url = getIntent().getStringExtra("webUrl");
            if (url != null && !"".equals(url)) {
                mWebView.loadUrl(getIntent().getStringExtra("webUrl"));
            } else {
                getUrl();
            }
        } else {
            Tools.showToast(this, "没有网络");
        }
    }

    private void getUrl() {
        // Posts with no body. On code 1 the about-page URL from the reply is loaded, any other
        // code does nothing, and a request error shows a toast.
        HttpUtil.post("https://api.app.example/Site/getInfo", null, new HttpUtil.HttpUtilInterface() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Tools.showToast(AboutUsActivity.this, "加载失败");
            }

            @Override
            public void onSuccess(int code, String response, int id) {
                if (code == 1) {
                    GetInfoRes getInfoRes = HttpUtil.getGson().fromJson(response, GetInfoRes.class);
                    mWebView.loadUrl(getInfoRes.getInfo().getAboutmiha_info());
                }
            }
        });
    }
}
