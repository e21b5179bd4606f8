/*
 * Lets a member pick a day and a time slot for a private class at one shop. initView builds one
 * SimpleCardFragment per day title and pages them in a ViewPager that is linked both ways to a
 * TabLayout, then loads the first day's slots. Each page change posts that day's date, fills the
 * fragment at the same index from the reply, and stores the date under "date" in preferences.
 * Tapping the appoint button posts a booking-info request. When the server agrees, it opens the
 * confirm screen with the slot id and times read from preferences.
 */
package com.daldavia.mihajianshen.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.base.BaseActivity;
import com.daldavia.mihajianshen.dialog.DialogUtils;
import com.daldavia.mihajianshen.http.HttpUtil;
import com.daldavia.mihajianshen.javabean.ReqBase;
import com.daldavia.mihajianshen.javabean.req.BespeakInfoReq;
import com.daldavia.mihajianshen.javabean.req.BookingTimeListReq;
import com.daldavia.mihajianshen.javabean.res.BespeakInfoRes;
import com.daldavia.mihajianshen.javabean.res.BookingTimeListRes;
import com.daldavia.mihajianshen.utils.DateUtils;
import com.daldavia.mihajianshen.utils.SharedPreferencesUtil;
import com.daldavia.mihajianshen.utils.Tools;
import com.daldavia.mihajianshen.utils.ViewFindUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 私教的选择时间的页面
 */

public class PrivateClassBookingActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * Shop id sent with the slot-list and booking-info requests built in this class.
     */
    private static String shop_id = "7";
    /**
     * Request dates indexed like the pages: onPageSelected and bespeakInfoPost read mDates at a
     * page index, so every page index needs a date here.
     */
    private final String[] mDates = new String[15];
    private MyPagerAdapter mAdapter;
    private ViewPager vp;
    private List<String> mTitles = new ArrayList<String>();
    private ArrayList<Fragment> mFragments =  new ArrayList<>();
    private TextView appointing;
    private BookingTimeListReq bookingTimeListReq =  new BookingTimeListReq();
    /**
     * Written only by the bookingTimeListReq callback; the page fragments get their slot lists
     * directly from bookingTimeListPost instead.
     */
    private List<BookingTimeListRes.InfoBean> mDatas;
    private BespeakInfoReq bespeakInfoReq = new BespeakInfoReq();
    /**
     * Static, so the last selected page index lives beyond one activity instance and is reselected
     * at the end of initView and on the "updateBookingActivity" event.
     */
    private static int mPosition=0;
    private TextView shopname;
    private static String date;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_class_time_selected);
        ButterKnife.bind(this);
        initView();
    }

    //选择时间页面的日期

    public List<BookingTimeListRes.InfoBean> bookingTimeListReq (ReqBase reqBase) {
        HttpUtil.post(this, "https://api.fitness.example/ShopPrice/mylist", reqBase, new HttpUtil.HttpUtilInterface() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("RegisterActivity", e.getMessage());
            }
            @Override
            public void onSuccess(int code, String response, int id) {
                BookingTimeListRes res = HttpUtil.getGson().fromJson(response, BookingTimeListRes.class);
                Tools.showToast(PrivateClassBookingActivity.this, res.getMsg());
                mDatas = new ArrayList<>();
                mDatas = res.getInfo();
            }
        });
        return mDatas;
    }

    /**
     * The page index is final, so the callback, which runs after the request completes, fills the
     * page the request was made for even if the user has swiped on since.
     */
    private void bookingTimeListPost(ReqBase reqBase, final int mPosition) {
        DialogUtils.DismissLoadingDialog();
        HttpUtil.post(this, "https://api.fitness.example/ShopPrice/mylist", reqBase, new HttpUtil.HttpUtilInterface() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("RegisterActivity", e.getMessage());
            }
            @Override
            public void onSuccess(int code, String response, int id) {
                Log.e("position",""+response);
                // On code 1 the reply's info list goes to that page's fragment; the cast holds
                // because mFragments only ever receives SimpleCardFragment instances.
                if(code==1) {
                    BookingTimeListRes res = HttpUtil.getGson().fromJson(response, BookingTimeListRes.class);
                    ((SimpleCardFragment) mFragments.get(mPosition)).initData(res.getInfo());
                }else {
                    Tools.showToast(PrivateClassBookingActivity.this, response);
                }
            }
        });
    }


    private void initView() {
        appointing = (TextView) findViewById(R.id.appointing);
        shopname = (TextView) findViewById(R.id.shop_name);
        ((TextView)findViewById(R.id.base_title_blue_name)).setText("选择时间");
        appointing.setOnClickListener(this);
        // mTitles (tab labels) and mDates (request dates) come from two helpers and are matched
        // by index, so both must list the same days in the same order.
        mTitles = DateUtils.getSevenDayTitles();
        List<String> dates = DateUtils.get7date();

        // The first date is written to preferences on every pass; only the value mDates[0] ends
        // up stored.
        for (int i=0;i<dates.size();i++){
            mDates[i]=dates.get(i);
            //将第一个时间放入到本地保存
            SharedPreferencesUtil.setPrefString("date",mDates[0]);
        }

        for (String title:mTitles) {
            mFragments.add(SimpleCardFragment.getInstance(title));
        }
        // The first load uses the first date and the stored "utoken". This same request object is
        // overwritten and re-sent on every page change.
        bookingTimeListReq.setShopId(shop_id);
        bookingTimeListReq.setDate(mDates[0]);
        bookingTimeListReq.setUToken(SharedPreferencesUtil.getPrefString("utoken",""));
        bookingTimeListPost(bookingTimeListReq,0);

        Bundle data = new Bundle();
        data.putString("TEXT","这是Activiy通过Bundle传递过来的值");
        SimpleCardFragment simpleCardFragment  = new SimpleCardFragment();
        simpleCardFragment.setArguments(data);
        vp = ViewFindUtils.find(getWindow().getDecorView(),R.id.vp);

        // The adapter gets the fragment list after it is filled, so the page count equals the
        // number of day titles.
        mAdapter = new MyPagerAdapter(getSupportFragmentManager(),mFragments);
        vp.setAdapter(mAdapter);
        initTab();

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                //记录当前选中的日期
                date = mDates[position];
                //进行网络的更新
                bookingTimeListReq.setShopId(shop_id);
                // Example: selecting page 2 posts mDates[2], and when the reply arrives it fills
                // mFragments.get(2).
                bookingTimeListReq.setDate(mDates[position]);
                bookingTimeListReq.setUToken(SharedPreferencesUtil.getPrefString("utoken",""));
                bookingTimeListPost(bookingTimeListReq,position);
                mPosition=position;

                //将当前位置的日期存入本地
                SharedPreferencesUtil.setPrefString("date",mDates[position]);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // After the listeners, so the restored page loads its times and marks its tab.
        vp.setCurrentItem(mPosition);
        findViewById(R.id.base_title_blue_back).setOnClickListener(this);
    }

    /**
     * Tabs are added in title order, so tab i matches page i. The two listeners link them both
     * ways: swiping moves the tab indicator, and tapping a tab moves the pager.
     */
    private void initTab() {
        LayoutInflater mLayoutInflater = getLayoutInflater();
        //为每个日期添加自定义Tab
        for (int i=0;i<mTitles.size();i++) {
            TabLayout.Tab tab = mTabLayout.newTab();
            View view = mLayoutInflater.inflate(R.layout.item_tabs, null);
            tab.setCustomView(view);
            TextView textView = (TextView) view.findViewById(R.id.tv_tab_item);
            textView.setText(mTitles.get(i));
            textView.setBackgroundResource(R.drawable.tab_img_selector);
            mTabLayout.addTab(tab);
        }

        vp.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vp));
    }

    /**
     * Asks the server whether a booking is possible; only a code of 1 with a status of 1 leads on
     * to the confirm screen.
     */
    private void bespeakInfoPost(ReqBase reqBase) {
        DialogUtils.DismissLoadingDialog();
        HttpUtil.post(this, "https://api.fitness.example/ShopPrice/bespeakInfo", reqBase, new HttpUtil.HttpUtilInterface() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("RegisterActivity", e.getMessage());
            }
            @Override
            public void onSuccess(int code, String response, int id) {
                Log.e("position",""+response);
                if(code==1) {
                    BespeakInfoRes res = HttpUtil.getGson().fromJson(response, BespeakInfoRes.class);
                    if (res.getStatus()==1){
                        Intent intent = new Intent(PrivateClassBookingActivity.this, ConfirmAppointmentActivity.class);

                        //判断获取到的值是否为空
                        boolean isSelect=true;
                        // Example: if "endtime" is missing or empty, isSelect becomes false and
                        // only the "please choose a time" toast appears.
                        if(SharedPreferencesUtil.getPrefString("id","").equals("")||
                                SharedPreferencesUtil.getPrefString("starttime","").equals("")
                                ||SharedPreferencesUtil.getPrefString("endtime","").equals("")){
                            isSelect=false;
                        }

                        if(isSelect){
                            intent.putExtra("id",SharedPreferencesUtil.getPrefString("id",""));
                            intent.putExtra("starttime",SharedPreferencesUtil.getPrefString("starttime",""));
                            intent.putExtra("endtime",SharedPreferencesUtil.getPrefString("endtime",""));
                            // The date comes from the page currently shown, not from the static
                            // date field.
                            intent.putExtra("date",mDates[vp.getCurrentItem()]);
                            // After the confirm screen starts, "starttime" and "endtime" are
                            // removed, so the next tap needs a new slot choice; "id" stays stored.
                            startActivity(intent);

                            // 将数据清空
                            SharedPreferencesUtil.removePreference("starttime");
                            SharedPreferencesUtil.removePreference("endtime");
                        }else {
                            Toast.makeText(PrivateClassBookingActivity.this,"请选择预约时间！",Toast.LENGTH_SHORT).show();
                        }
                     }else {
                         // With code 1 but another status, the server's own message is shown; a
                         // code other than 1 shows the raw response.
                         Tools.showToast(PrivateClassBookingActivity.this, res.getMsg());
                    }
                }else {
                    Tools.showToast(PrivateClassBookingActivity.this, response);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
           // The appoint button sends the shop id and the stored token; the slot itself is checked
           // only after the reply arrives.
           case R.id.appointing:
               bespeakInfoReq.setId(shop_id);
               bespeakInfoReq.setuToken(SharedPreferencesUtil.getPrefString("utoken",""));
               bespeakInfoPost(bespeakInfoReq);
               break;
            case R.id.base_title_blue_back:
                finish();
                break;
            default:
                break;
       }
    }
    /**
     * EventBus subscriber for plain String events. It is only registered between onStart and
     * onStop. "updateBookingActivity" switches the pager back to the stored page index.
     */
    @Subscribe
    public void closeThis(String msg){
        if (msg.equals("updateBookingActivity")){
            vp.setCurrentItem(mPosition);
        }
    }
    /**
     * Page changes are handled by the listeners added in initView and initTab; these three
     * interface methods do nothing.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * getCount and getItem read the activity's mFragments, the same list passed to the
     * constructor, so pages map one-to-one onto day titles.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter{
        private FragmentManager fm;
        private ArrayList<Fragment> fragments;

        public MyPagerAdapter(FragmentManager fm,ArrayList<Fragment> fragments) {
            super(fm);
            this.fm = fm;
            this.fragments = fragments;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

  /**
   * Fills the shared request with shop "7", a fixed date and the stored token, then returns what
   * bookingTimeListReq returns.
   */
  public List<BookingTimeListRes.InfoBean> getmDatas() {
      bookingTimeListReq.setShopId("7");
      bookingTimeListReq.setDate("2017-4-15");
      bookingTimeListReq.setUToken(SharedPreferencesUtil.getPrefString("utoken",""));
      mDatas =  bookingTimeListReq(bookingTimeListReq);
      return mDatas;
  }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop keeps the calls paired, since
        // EventBus rejects registering the same subscriber twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
