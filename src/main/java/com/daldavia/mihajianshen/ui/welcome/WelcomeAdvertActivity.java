/*
 * Shows a carousel of advert images parsed from JSON passed in the launch intent, with a
 * five-second countdown label that also works as a skip button. The user leaves when the countdown
 * ends, when the label is tapped, or when an advert with a link is tapped. The destination is the
 * main screen if logged in and the login screen otherwise, and this screen then finishes. A linked
 * advert also opens its URL in a web page on top of that screen.
 */
package com.daldavia.mihajianshen.ui.welcome;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.base.BaseActivity;
import com.daldavia.mihajianshen.common.ConstantString;
import com.daldavia.mihajianshen.javabean.res.AdvertRes;
import com.daldavia.mihajianshen.ui.MainActivity;
import com.daldavia.mihajianshen.ui.login.LoginActivity;
import com.daldavia.mihajianshen.ui.my.activity.AboutUsActivity;
import com.daldavia.mihajianshen.utils.Tools;
import com.daldavia.mihajianshen.view.CarouselView;
import com.google.gson.Gson;
import com.mob.MobSDK;

public class WelcomeAdvertActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout advert;
    private TextView count;
    private CarouselView carouselView;
    private CountDownTimer mTimer;
    /**
     * Parsed advert list, read by every adapter callback and click handler, so showAdvert must set
     * it before the carousel is used.
     */
    private AdvertRes res;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        advert = (LinearLayout) findViewById(R.id.advert);
        count = (TextView) findViewById(R.id.count);
        count.setOnClickListener(this);
        MobSDK.init(this, ConstantString.MOB_SDK_KEY);
        showAdvert();
        // Counts down 5000 ms in 1000 ms steps, and onFinish is the default exit when the user
        // does nothing. Because the timer starts here, the skip and advert click paths cancel it
        // before leaving so that a second navigation cannot fire.
        mTimer = new CountDownTimer(5000, 1000) {

            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left, truncated: 4999 ms displays 4.
                count.setText(millisUntilFinished / 1000 + "s跳过");
            }

            @Override
            public void onFinish() {
                Log.d("WelcomeAdvertActivity", "11111111");
                if (Tools.isLogin()) {
                    startActivity(new Intent(WelcomeAdvertActivity.this, MainActivity.class));
                    finish();
                } else {
                    startActivity(new Intent(WelcomeAdvertActivity.this, LoginActivity.class));
                    finish();
                }
            }
        }.start();
    }

    private void showAdvert() {
        // WelcomeFirstActivity launches this screen only with a response whose info list was
        // non-empty.
        String advertJson = getIntent().getStringExtra("res");
        res = new Gson().fromJson(advertJson, AdvertRes.class);
        carouselView = new CarouselView(this);
        // Called directly because the view is built in code rather than inflated from XML, so the
        // framework never invokes it.
        carouselView.onFinishInflate();
        advert.removeAllViews();
        advert.addView(carouselView);

        // With an empty list no adapter is set and the carousel stays blank; the countdown still
        // moves the user on.
        if (res.getInfo().size() > 0) {
            carouselView.setAdapter(new CarouselView.Adapter() {
                @Override
                public boolean isEmpty() {
                    return false;
                }

                @Override
                public View getView(int position) {
                    View view = LayoutInflater.from(WelcomeAdvertActivity.this).inflate(R.layout.item, null);
                    ImageView imageView = (ImageView) view.findViewById(R.id.image);
                    Glide.with(WelcomeAdvertActivity.this)
                            .load(res.getInfo().get(position).getFile_path())
                            .error(R.mipmap.ic_launcher)
                            .into(imageView);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Adverts whose url is null or empty ignore taps.
                            if (res.getInfo().get(position).getUrl()!=null && !res.getInfo().get(position).getUrl().equals("")) {
                                mTimer.cancel();
                                if (Tools.isLogin()) {
                                    startActivity(new Intent(WelcomeAdvertActivity.this, MainActivity.class));
                                    finish();
                                } else {
                                    startActivity(new Intent(WelcomeAdvertActivity.this, LoginActivity.class));
                                    finish();
                                }
                                // The web page is started after the home or login screen, so it
                                // opens above it. The advert URL goes in webUrl, and the source is
                                // marked as advert.
                                String url = res.getInfo().get(position).getUrl();
                                startActivity(new Intent(WelcomeAdvertActivity.this, AboutUsActivity.class)
                                        .putExtra("webUrl", url)
                                        .putExtra("from", "advert"));
                            }
                        }
                    });
                    return view;
                }

                @Override
                public int getCount() {
                    return res.getInfo().size();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so onFinish cannot start another screen after this one is destroyed.
        mTimer.cancel();
    }

    @Override
    public void onClick(View view) {
        // Only the countdown label is registered with this listener.
        switch (view.getId()) {
            case R.id.count:
                mTimer.cancel();
                if (Tools.isLogin()) {
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                    finish();
                }
                break;
        }
    }
}
