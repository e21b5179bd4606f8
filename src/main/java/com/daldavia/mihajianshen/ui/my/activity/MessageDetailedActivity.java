/*
 * Shows one message. The messageId extra from the message list goes into a ReadMessageReq, which
 * is posted once in onCreate, and a code-1 reply fills the title, content and time labels. Other
 * codes show the raw response as a toast, and errors are only logged, leaving the labels as the
 * layout set them.
 */
package com.daldavia.mihajianshen.ui.my.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.base.BaseActivity;
import com.daldavia.mihajianshen.http.HttpUtil;
import com.daldavia.mihajianshen.javabean.ReqBase;
import com.daldavia.mihajianshen.javabean.req.ReadMessageReq;
import com.daldavia.mihajianshen.javabean.res.ReadMessageRes;
import com.daldavia.mihajianshen.utils.Tools;

import okhttp3.Call;

public class MessageDetailedActivity extends BaseActivity implements View.OnClickListener {

    private TextView title,content,time;

    /**
     * Holds only the message id, set from the intent before the single request.
     */
    private ReadMessageReq req = new ReadMessageReq();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detailed);
        title = ((TextView) findViewById(R.id.message_tv_title));
        content = ((TextView) findViewById(R.id.message_tv_content));
        time = ((TextView) findViewById(R.id.message_tv_time));
        findViewById(R.id.base_title_blue_back).setOnClickListener(this);
        ((TextView)findViewById(R.id.base_title_blue_name)).setText("详细信息");
        // This is null if the starter sent no messageId; the request is still posted.
        req.setId(getIntent().getStringExtra("messageId"));
        readMessagePost(req);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.base_title_blue_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Labels are filled straight from the parsed reply with no formatting, so create_time is shown
     * exactly as the server sent it.
     */
    private void readMessagePost(ReqBase reqBase) {
        HttpUtil.post(this, "https://api.example/UserMessage/readMessage", reqBase, new HttpUtil.HttpUtilInterface() {
            @Override
            public void onError(Call call, Exception e, int i) {
                Log.d("MessageDetailedActivity", e.getMessage());
            }

            @Override
            public void onSuccess(int code, String response, int i) {
                if (code == 1){
                    ReadMessageRes res = HttpUtil.getGson().fromJson(response, ReadMessageRes.class);
                    title.setText(res.getInfo().getTitle());
                    content.setText(res.getInfo().getContent());
                    time.setText(res.getInfo().getCreate_time());
                }else {
                    Tools.showToast(MessageDetailedActivity.this,response);
                }
            }
        });
    }
}
