/*
 * Splash screen that shows an advert carousel, then moves on to the main screen or the login
 * screen. The advert list arrives as JSON in the "res" extra and is parsed with Gson, and each
 * carousel page loads its image with Glide. A five-second CountDownTimer shows the remaining
 * seconds on the skip label and routes by login state when it ends. Tapping the label, or an
 * advert that has a link, cancels the timer first, so that routing happens only once.
 */
package com.daldavia.mihajianshen.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.bumptech.glide.Glide;
import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.base.BaseActivity;
import com.daldavia.mihajianshen.javabean.res.AdvertRes;
import com.daldavia.mihajianshen.ui.login.LoginActivity;
import com.daldavia.mihajianshen.utils.Tools;
import com.daldavia.mihajianshen.view.CarouselView;
import com.google.gson.Gson;

public class WelcomeAdvertActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout advert;
    private CarouselView carouselView;
    private AdvertRes res;
    private TextView count;
    /**
     * Shared by the countdown, the skip label and advert clicks; each path that leaves the screen
     * cancels it so onFinish does not start a second activity.
     */
    private CountDownTimer mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        advert = findViewById(R.id.advert);
        count = findViewById(R.id.count);
        count.setOnClickListener(this);
        ShareSDK.initSDK(this);
        showAdvert();

        mTimer = new CountDownTimer(5000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left are shown by integer division, e.g. 3400 ms left shows
                // "3s跳过".
                count.setText(millisUntilFinished/1000+"s跳过");
            }

            @Override
            public void onFinish() {
                Log.d("WelcomeAdvertActivity","11111111");
                // Logged-in users go to MainActivity, others to LoginActivity; the splash screen
                // finishes in both cases.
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
        String json  = getIntent().getStringExtra("res");
        res = new Gson().fromJson(json, AdvertRes.class);
        carouselView = new CarouselView(this);
        carouselView.onFinishInflate();
        advert.removeAllViews();
        advert.addView(carouselView);
        // With an empty advert list no adapter is set, leaving an empty carousel while the
        // countdown still runs.
        if (res.getInfo().size() > 0) {
            carouselView.setAdapter(new CarouselView.Adapter() {
                @Override
                public boolean isEmpty() {
                    // Reports non-empty unconditionally, which holds because this adapter is only
                    // installed when the list has at least one entry.
                    return false;
                }

                @Override
                public View getView(final int position) {
                    View layout = LayoutInflater.from(WelcomeAdvertActivity.this).inflate(R.layout.item, null);

                    ImageView imageView = (ImageView) layout.findViewById(R.id.image);

                    Glide.with(WelcomeAdvertActivity.this).load(res.getInfo().get(position).getFile_path()).error(R.mipmap.ic_launcher).into(imageView);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Adverts without a link ignore taps, so the countdown keeps running.
                            if (res.getInfo().get(position).getUrl() != null && !res.getInfo().get(position).getUrl().equals("")) {
                                mTimer.cancel();
                                if (Tools.isLogin()) {
                                    startActivity(new Intent(WelcomeAdvertActivity.this, MainActivity.class));
                                    finish();
                                } else {
                                    startActivity(new Intent(WelcomeAdvertActivity.this, LoginActivity.class));
                                    finish();
                                }
                                // The link is opened after routing, so the viewer launched by
                                // ACTION_VIEW sits above the main or login screen, and leaving it
                                // returns there.
                                Uri uri = Uri.parse(res.getInfo().get(position).getUrl());
                                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                                startActivity(intent);

                            }
                        }
                    });
                    return layout;
                }

                @Override
                public int getCount() {
                    return res.getInfo().size();
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.count:
                // Skipping cancels the countdown before routing, so onFinish cannot fire later and
                // launch a second screen.
                mTimer.cancel();
                if (Tools.isLogin()) {
                    startActivity(new Intent(WelcomeAdvertActivity.this, MainActivity.class));
                    finish();
                } else {
                    startActivity(new Intent(WelcomeAdvertActivity.this, LoginActivity.class));
                    finish();
                }

                break;
        }
    }
}
