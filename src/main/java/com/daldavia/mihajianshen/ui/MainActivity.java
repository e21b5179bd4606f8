package com.daldavia.mihajianshen.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.daldavia.mihajianshen.MyApplication;
import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.base.BaseActivity;
import com.daldavia.mihajianshen.ui.booking.fragment.BookingFragment;
import com.daldavia.mihajianshen.ui.course.fragment.CourseFragment;
import com.daldavia.mihajianshen.ui.home.fragment.NewHomeFragment;
import com.daldavia.mihajianshen.ui.knowledge.fragment.KnowledgeFragment;
import com.daldavia.mihajianshen.ui.my.fragment.MyFragment;

/**
 * 主页：首页、预约、知识、课程、我的 五个标签
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private int[] tabIds = {R.id.main_tab_home, R.id.main_tab_booking, R.id.main_tab_knowledge, R.id.main_tab_course, R.id.main_tab_my};
    private Fragment[] fragments = new Fragment[tabIds.length];
    private int index = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        MyApplication.mainActivityOnCreate = true;
        for (int id : tabIds) {
            findViewById(id).setOnClickListener(this);
        }
        setIndex(0);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabIds.length; i++) {
            if (tabIds[i] == v.getId()) {
                setIndex(i);
            }
        }
    }

    public void setIndex(int index) {
        if (this.index == index) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (this.index >= 0 && fragments[this.index] != null) {
            transaction.hide(fragments[this.index]);
        }
        if (fragments[index] == null) {
            fragments[index] = newFragment(index);
            // added hidden and then shown, so that a tab gets onHiddenChanged(false) on its first show too
            getSupportFragmentManager().beginTransaction().add(R.id.main_content, fragments[index]).hide(fragments[index]).commitNowAllowingStateLoss();
        }
        transaction.show(fragments[index]);
        transaction.commitAllowingStateLoss();
        for (int i = 0; i < tabIds.length; i++) {
            ((TextView) findViewById(tabIds[i])).setSelected(i == index);
        }
        this.index = index;
    }

    private Fragment newFragment(int index) {
        switch (index) {
            case 0:
                return new NewHomeFragment();
            case 1:
                return new BookingFragment();
            case 2:
                return new KnowledgeFragment();
            case 3:
                return new CourseFragment();
            default:
                return new MyFragment();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.mainActivityOnCreate = false;
    }
}
