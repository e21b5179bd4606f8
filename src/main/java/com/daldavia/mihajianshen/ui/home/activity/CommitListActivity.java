/*
 * Lists comments in an XListView and leads to the comment-writing screen. onCreate runs initView
 * before initData, because initData hands the adapter to commitListview, which is null until
 * initView has found it. The publish view opens CommitCommitActivity and the title back area
 * closes this screen.
 */
package com.daldavia.mihajianshen.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.adapter.CommitListAdapter;
import com.daldavia.mihajianshen.base.BaseActivity;
import com.daldavia.mihajianshen.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class CommitListActivity extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener, AdapterView.OnItemClickListener {
    private XListView commitListview;
    private CommitListAdapter adapter;
    private List<String> list_show;
    private TextView commentTextView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commit_list);
        initView();
        initData();

    }


    private void initData() {
        list_show = new ArrayList<>();
        // Fills the list with ten strings, "0" through "9", one per row.
        for (int i = 0; i < 10; i++) {
            list_show.add(i + "");
        }
        adapter = new CommitListAdapter(this);
        commitListview.setAdapter(adapter);
        adapter.setList(list_show);
    }


    private void initView() {
        commitListview = (XListView) findViewById(R.id.commit_listview);
        commentTextView = (TextView) findViewById(R.id.commit_tv);
        commentTextView.setOnClickListener(this);
        ((TextView) findViewById(R.id.base_title_blue_name)).setText("评论列表");
        ((LinearLayout) findViewById(R.id.base_title_blue_back)).setOnClickListener(this);
    }

    /**
     * Both XListView callbacks have empty bodies, so a refresh or load-more call changes nothing
     * here.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.base_title_blue_back:
                finish();
                break;
            case R.id.commit_tv:
                startActivity(new Intent(CommitListActivity.this, CommitCommitActivity.class));
                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Moves the position back by one; for example, a tap reported at position 1 becomes 0.
        i = i - 1;
    }

}
