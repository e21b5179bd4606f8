/*
 * Shows the messages for the stored utoken as a paged XListView with pull-to-refresh and
 * load-more. A tap opens a message, and a long press deletes one after a confirm dialog. Every
 * load goes through MessagePost with the shared MessageReq. The fields page and isLoading tie each
 * request to how its reply is handled: a page-1 reply replaces the list, and a later page appends
 * to it. Deleting and returning to the screen both reload from page 1 through initData.
 */
package com.daldavia.mihajianshen.ui.my.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.adapter.MessageCenterAdapter;
import com.daldavia.mihajianshen.base.BaseActivity;
import com.daldavia.mihajianshen.http.HttpUtil;
import com.daldavia.mihajianshen.javabean.ReqBase;
import com.daldavia.mihajianshen.javabean.req.DelMessageReq;
import com.daldavia.mihajianshen.javabean.req.MessageReq;
import com.daldavia.mihajianshen.javabean.res.DelMessageRes;
import com.daldavia.mihajianshen.javabean.res.MessageRes;
import com.daldavia.mihajianshen.utils.SharedPreferencesUtil;
import com.daldavia.mihajianshen.utils.Tools;
import com.daldavia.mihajianshen.view.XListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MessageCenterActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, XListView.IXListViewListener {
    private XListView listView;
    /**
     * The page last requested, starting at 1. onLoadMore raises it before sending, and the error
     * path lowers it again.
     */
    private int page = 1;
    /**
     * Set by onRefresh and onLoadMore to drop repeat gestures while a request is pending; both
     * reply paths clear it.
     */
    private boolean isLoading;

    private MessageReq MessageReq = new MessageReq();
    /**
     * Backing data for the adapter, in row order. Row positions are one higher than the indexes
     * here (see onItemClick).
     */
    private List<MessageRes.InfoBean> list;
    private MessageCenterAdapter adapter;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);

        listView = ((XListView) findViewById(R.id.message_center_lv));
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        findViewById(R.id.base_title_blue_back).setOnClickListener(this);
        ((TextView)findViewById(R.id.base_title_blue_name)).setText("消息中心");

        // Load-more ends up off until a first page of at least 10 messages turns it on in
        // MessagePost.
        listView.setPullLoadEnable(true);
        list = new ArrayList<>();
        adapter = new MessageCenterAdapter(this);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);

        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate, so a fresh start sends the first-page request from both
        // methods.
        initData();
    }

    private void initData() {
        // Back from a message or after a delete the list starts again at its first page.
        page = 1;
        MessageReq.setuToken(SharedPreferencesUtil.getPrefString("utoken",""));
        MessageReq.setPage(page+"");
        MessagePost(MessageReq);
    }
    
    /**
     * Ten items count as a full page. A first page of 10 or more turns load-more on, and fewer
     * turns it off. For later pages, stopLoadMore gets 1 after a full page and 10 after a short
     * one: with 23 messages, page 2 brings 10 and page 3 brings 3.
     */
    private void MessagePost(ReqBase reqBase) {
        HttpUtil.post(this, "https://api.example/UserMessage/getList", reqBase, new HttpUtil.HttpUtilInterface() {
            @Override
            public void onError(Call call, Exception e, int i) {
                Log.d("RegisterActivity", e.getMessage());
                isLoading = false;
                listView.stopRefresh();
                // A failed load-more steps the page back, so the next one asks for it again.
                if (page > 1) {
                    page--;
                    listView.stopLoadMore(1);
                }
            }

            @Override
            public void onSuccess(int code, String response, int i) {
                if (code == 1){
                    MessageRes res = HttpUtil.getGson().fromJson(response, MessageRes.class);
                    isLoading = false;
                    listView.stopRefresh();
                    if (page == 1){
                        list.clear();
                        if (res.getInfo().size() >= 10){
                            listView.setPullLoadEnable(true);
                        }else {
                            listView.setPullLoadEnable(false);
                        }
                    }else {
                        if (res.getInfo().size() >= 10){
                            listView.stopLoadMore(1);
                        }else {
                            listView.stopLoadMore(10);
                        }
                    }
                    list.addAll(res.getInfo());
                    // The empty view is attached only after a successful load.
                    listView.setEmptyView(findViewById(R.id.empty));
                    adapter.setList(list);
                }else {
                    Tools.showToast(MessageCenterActivity.this,response);
                    // Non-1 codes reuse onError, so the refresh stops and a failed later page is
                    // rolled back just like a network failure.
                    onError(null, new Exception(response), i);
                }
            }
        });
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is one ahead of the list index, so position 1 opens list.get(0).
        startActivity(new Intent(this,MessageDetailedActivity.class)
                .putExtra("messageId",list.get(position-1).getId()));
    }

    @Override
    public void onRefresh() {
        // Ignored while a load is running. page is reset before the request so the reply replaces
        // the list.
        if (!isLoading){
            isLoading = true;
            page = 1;
            MessageReq.setuToken(SharedPreferencesUtil.getPrefString("utoken",""));
            MessageReq.setPage("1");
            MessagePost(MessageReq);
        }
    }

    @Override
    public void onLoadMore() {
        // Ignored while a load is running. page is raised before the request so the reply appends,
        // and onError undoes the raise.
        if (!isLoading){
            isLoading = true;
            page++;
            MessageReq.setuToken(SharedPreferencesUtil.getPrefString("utoken",""));
            MessageReq.setPage(String.valueOf(page));
            MessagePost(MessageReq);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int i, long l) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确定删除?");
        builder.setTitle("提示");
        builder.setPositiveButton("确定",new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                delMessage(list.get(i-1).getId());
            }
        });
        builder.setNegativeButton("取消",new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
        // Returning true consumes the long press, so the tap handler does not also open the
        // message.
        return true;
    }

    /**
     * The error callback does nothing. On code 1 the server's message is toasted and the list
     * reloads from page 1, so the deleted row disappears.
     */
    private void delMessage(String id) {
        DelMessageReq delMessageReq = new DelMessageReq();
        delMessageReq.setId(id);
        HttpUtil.post(this, "https://api.example/UserMessage/delMessage", delMessageReq, new HttpUtil.HttpUtilInterface() {
            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onSuccess(int code, String response, int i) {
                if (code == 1){
                    DelMessageRes delMessageRes = HttpUtil.getGson().fromJson(response, DelMessageRes.class);
                    Tools.showToast(MessageCenterActivity.this,delMessageRes.getMsg());
                    initData();
                }else {
                    Tools.showToast(MessageCenterActivity.this,response);
                }

            }
        });
    }
}
