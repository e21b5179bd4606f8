/*
 * Stress-tests a request on a fixed timer. After Start is tapped, a background thread sleeps 20
 * seconds at a time and posts a message to a handler on the main thread. Each message bumps a
 * counter, fires the test request and shows the count. onDestroy interrupts the thread, which ends
 * its loop.
 */
package com.daldavia.mihajianshen.ui.my.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.base.BaseActivity;
import com.daldavia.mihajianshen.dialog.DialogUtils;
import com.daldavia.mihajianshen.http.HttpUtil;

import okhttp3.Call;

public class TestActivity extends BaseActivity implements View.OnClickListener{

    private CountDownTimer mTimer;
    private Handler mHandler;
    private final int TIME_VISIBALE_MSG = 2;
    /**
     * The what code that both the thread and the handler use to mark a timer tick.
     */
    private final int TIME_MSG = 1;
    private TextView total;
    private Button start;
    private int num = 0;
    private TimeThread timeThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        total = (TextView) findViewById(R.id.total);
        start = (Button) findViewById(R.id.start);
        start.setOnClickListener(this);

        // Created without a Looper argument, the handler binds to the thread running onCreate, so
        // handleMessage and the TextView update run on the UI thread.
        mHandler = new Handler(){

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {
                    case TIME_MSG:
                        // num counts ticks, not responses, so it rises even when requests fail.
                        num = num +1;
                        testPost();
                        total.setText("" + num);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.start:
                // The null check lets at most one timer thread start, however often Start is
                // tapped.
                if (timeThread == null) {
                    timeThread = new TimeThread();
                    timeThread.start();
                }
                break;


        }
    }

    public class TimeThread extends Thread{
        @Override
        public void run() {
            // The sleep comes first, so ticks land at about 20, 40 and 60 seconds, with none right
            // after the tap.
            while (true){
                try{
                    Thread.sleep(20*1000);
                    Message msg = new Message();
                    msg.what = TIME_MSG;
                    mHandler.sendMessage(msg);
                }catch(InterruptedException e){
                    // interrupted when the screen is destroyed
                    return;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timeThread != null) {
            // interrupt wakes the sleeping thread with InterruptedException, and the catch
            // returns, ending the thread.
            timeThread.interrupt();
        }
    }


    /**
     * Ignores the response body; both callbacks only dismiss the shared loading dialog.
     */
    private void testPost() {
        HttpUtil.post("https://home.fitness.example/index/aaaa",null, new HttpUtil.HttpUtilInterface() {
            @Override
            public void onSuccess(int code, String response, int id) {
                DialogUtils.DismissLoadingDialog();

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("MyFragment", "getMyselfPost" + e.getMessage());
                DialogUtils.DismissLoadingDialog();
            }
        });
    }
}
