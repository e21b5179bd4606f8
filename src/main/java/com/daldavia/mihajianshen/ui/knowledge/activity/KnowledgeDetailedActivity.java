/*
 * Shows an article page in a WebView and lets the user share it through the OnekeyShare panel.
 * onCreate sets up the title bar in initView. initData then copies the launch extras into the
 * share fields and loads the URL. Tapping the title-bar action button runs showShare, which first
 * reports the share to the server through sharePost and then builds the share content from those
 * same fields. showShare uses a logo file on external storage as the share image, so initData
 * writes that file from a bundled resource whenever it is missing.
 */
package com.daldavia.mihajianshen.ui.knowledge.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.base.BaseActivity;
import com.daldavia.mihajianshen.common.ConstantString;
import com.daldavia.mihajianshen.http.HttpUtil;
import com.daldavia.mihajianshen.javabean.ReqBase;
import com.daldavia.mihajianshen.javabean.req.ShareReq;
import com.daldavia.mihajianshen.utils.Tools;
import com.daldavia.mihajianshen.view.ProgressWebView;
import com.mob.MobSDK;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;

public class KnowledgeDetailedActivity extends BaseActivity implements View.OnClickListener {
    private ProgressWebView mWebView;

    /**
     * initData replaces these defaults with the url and shareTitle extras. shareTitle is never
     * reassigned and is always the title set on the share panel.
     */
    private String shareUrl = "http://www.site.example/Web/about";
    private String shareTitle = "米哈健身";
    private String shareText = "shareText";
    private String tel = "tel";
    /**
     * Sent with the share report. It is null when the launching intent has no articleId extra, as
     * with goThis.
     */
    private String articleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowledge_detailed);
        initView();
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_title_blue_back:
                finish();
                break;
            case R.id.base_title_blue_more:
                showShare();
                break;
            default:
                break;
        }
    }

    private void initView() {
        findViewById(R.id.base_title_blue_back).setOnClickListener(this);
        findViewById(R.id.base_title_blue_more).setOnClickListener(this);
        // The action button is hidden for the articleName that PaperFragment passes when the
        // list's header image is tapped, so that page cannot be shared. Every other name shows the
        // button.
        if ("广告详情".equals(getIntent().getStringExtra("articleName"))) {
            findViewById(R.id.base_title_blue_more).setVisibility(View.GONE);
        } else {
            findViewById(R.id.base_title_blue_more).setVisibility(View.VISIBLE);
        }
        ((TextView) findViewById(R.id.base_title_blue_name)).setText(getIntent().getStringExtra("articleName"));
        ((ImageView) findViewById(R.id.base_title_blue_more_iv)).setImageResource(R.mipmap.white_share);
        mWebView = (ProgressWebView) findViewById(R.id.knowledge_detailed_web_view);

    }

    private void initData() {
        // showShare sets this exact path as the share image, so the logo must exist on disk before
        // the panel opens. The file is written once and reused on later launches.
        File file = new File("/sdcard/miha/logo.png");
        if (!file.exists()) {
            savePhotoToSDCard("/sdcard/miha", "logo.png", BitmapFactory.decodeResource(getResources(), R.mipmap.logo_show));
        }

        // getStringExtra returns null for an absent extra. A launch through goThis therefore
        // leaves shareText and articleId null, and only the url is set.
        shareUrl = getIntent().getStringExtra("url");
        shareText = getIntent().getStringExtra("shareTitle");
        articleId = getIntent().getStringExtra("articleId");

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBlockNetworkImage(false);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // This overload also reports sub-resource failures, not just the main page, so a
                // single failed image can show the toast.
                super.onReceivedError(view, request, error);
                Tools.showToast(KnowledgeDetailedActivity.this, "加载失败");
            }

        });
        mWebView.loadUrl(shareUrl);
    }

    private void showShare() {
        // The server report goes out before the panel appears. It is sent on every tap, whether
        // the user then completes or cancels the share.
        ShareReq shareReq = new ShareReq();
        shareReq.setArticleId(articleId);
        sharePost(shareReq);

        MobSDK.init(this, ConstantString.MOB_SDK_KEY);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        //定制分享信息
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // Only for WechatMoments is the title replaced by the article's own title from
                // shareText. Other platforms keep shareTitle.
                if (platform.getName().equals(WechatMoments.NAME)) {
                    paramsToShare.setTitle(shareText);
                }
            }

        });

        oks.setCallback(new PlatformActionListener() {

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                //出错时log
                Log.d("KnowledgeDetailedActivi", "onError");
            }

            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                //成功时log
                Log.d("KnowledgeDetailedActivi", "onComplete");
                // After a completed share, the page is reloaded so it shows fresh content.
                if (mWebView != null) {
                    //成功时刷新页面
                    mWebView.reload();
                }

            }

            @Override
            public void onCancel(Platform platform, int action) {
                //取消分享时log
                Log.d("KnowledgeDetailedActivi", "onCancel");
            }

        });

        // With no url extra, none of the content setters run, and the panel opens with only the
        // callbacks configured.
        if (shareUrl != null && !shareUrl.equals("")) {

            oks.setTitleUrl(shareUrl);
            oks.setText(shareText);
            oks.setTitle(shareTitle);
            oks.setImagePath("/sdcard/miha/logo.png");//确保SDcard下面存在此张图片
            oks.setUrl(shareUrl);
            oks.setSite(getString(R.string.app_name));
            oks.setSiteUrl(shareUrl);
        }

        oks.show(this);
    }

    /**
     * Writes the bitmap as a PNG at quality 100 to path/photoName, creating any missing
     * directories, but only while external storage is mounted. If opening or flushing the stream
     * throws, the file is deleted. The stream is closed in finally whatever the outcome.
     */
    public static void savePhotoToSDCard(String path, String photoName, Bitmap photoBitmap) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File photoFile = new File(path, photoName);
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(photoFile);
                if (photoBitmap != null) {
                    if (photoBitmap.compress(Bitmap.CompressFormat.PNG, 100,
                            fileOutputStream)) {
                        fileOutputStream.flush();
                    }
                }
            } catch (FileNotFoundException e) {
                photoFile.delete();
                e.printStackTrace();
            } catch (IOException e) {
                photoFile.delete();
                e.printStackTrace();
            } finally {
                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void sharePost(ReqBase reqBase) {
        // The reply is ignored and a failure is only logged, so the share panel opens whatever
        // this request returns.
        HttpUtil.post("https://api.example/Article/article_share", reqBase, new HttpUtil.HttpUtilInterface() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("KnowledgeDetailedActivi", "sharePost" + e.getMessage());

            }

            @Override
            public void onSuccess(int code, String response, int id) {

            }
        });
    }

    /**
     * Starts the page with only url and articleName, so shareText and articleId stay null.
     * PaperFragment builds its own intents, which also carry articleId and shareTitle.
     */
    public static void goThis(final Context context, final String url, final String articleName) {
        context.startActivity(new Intent(context, KnowledgeDetailedActivity.class).putExtra("url", url).putExtra("articleName", articleName));
    }
}
