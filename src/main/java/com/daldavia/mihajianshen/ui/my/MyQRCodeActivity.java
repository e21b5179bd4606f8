/*
 * Fetches the URL of the user's QR code image, using the stored token, once when the screen is
 * created, and loads it into an ImageView with Glide. If the image cannot be loaded, the head_icon
 * mipmap is shown instead. Any click on the registered back view closes the screen.
 */
package com.daldavia.mihajianshen.ui.my;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.base.BaseActivity;
import com.daldavia.mihajianshen.http.HttpUtil;
import com.daldavia.mihajianshen.javabean.ReqBase;
import com.daldavia.mihajianshen.javabean.req.MyQRCodeReq;
import com.daldavia.mihajianshen.javabean.res.MyQRCodeRes;
import com.daldavia.mihajianshen.utils.SharedPreferencesUtil;
import com.daldavia.mihajianshen.utils.Tools;

import okhttp3.Call;

public class MyQRCodeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The token is set once in onCreate, just before the single request.
     */
    private MyQRCodeReq req = new MyQRCodeReq();
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code);
        imageView = (ImageView) findViewById(R.id.my_code_iv);
        findViewById(R.id.base_title_blue_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.base_title_blue_name)).setText("我的二维码");
        req.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));
        getCoderPost(req);
    }

    private void getCoderPost(ReqBase reqBase) {
        HttpUtil.post(this, "https://api.service.example:3336/User/qrcode",
                reqBase, new HttpUtil.HttpUtilInterface() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures are only logged; the image view keeps its layout default.
                        Log.d("MyQRCodeActivity", "getCoderPost" + e.getMessage());
                    }

                    @Override
                    public void onSuccess(int code, String response, int id) {
                        if (code == 1) {
                            MyQRCodeRes myQRCodeRes = HttpUtil.getGson().fromJson(response,
                                    MyQRCodeRes.class);
                            // Glide ties the load to this activity's lifecycle and shows the error
                            // drawable if the URL cannot be loaded.
                            Glide.with(MyQRCodeActivity.this).load(myQRCodeRes.getInfo().getUrl()).
                                    error(R.mipmap.head_icon).into(imageView);
                        } else {
                            Tools.showToast(MyQRCodeActivity.this, response);
                        }

                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, so every click finishes the
        // activity.
        finish();
    }
}
