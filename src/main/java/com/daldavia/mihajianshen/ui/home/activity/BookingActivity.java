/*
 * Lets the user book a time slot at one shop across a row of upcoming days. onCreate reads shop_id
 * and shop_name from the launching intent, then initView builds one SimpleCardFragment per day
 * title, fetches the first day's time list and sets up a ViewPager kept in step with a custom
 * TabLayout. Each page change stores the chosen position and date and posts a new time-list
 * request, whose result is handed to that page's fragment. The appointing button posts a bespeak
 * check and, if it passes and a slot id and times are saved in preferences, opens the confirmation
 * screen. While started, the activity listens on the default EventBus for a string that reselects
 * the saved page.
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

public class BookingActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener{

    private List<String> mTitles = new ArrayList<>();
    /**
     * Holds up to 15 dates; initView copies the DateUtils.get7date list into it, and a longer list
     * would throw ArrayIndexOutOfBoundsException. Page position i reads mDates[i], so pages and
     * dates must share one order.
     */
    private final String[] mDates = new String[15];
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Static, as are mPosition and shop_id, so these values outlive this instance and are shared
     * by every BookingActivity; mPosition in particular makes a new instance reopen on the last
     * selected page.
     */
    private static String date;
    private MyPagerAdapter mAdapter;
    private ViewPager vp;
    private TextView appointing,shopname;

    // the first check position
    private static int mPosition = 0;
    private List<BookingTimeListRes.InfoBean> mDatas;
    private BookingTimeListReq bookingTimeListReq = new BookingTimeListReq();
    private BespeakInfoReq bespeakInfoReq = new BespeakInfoReq();
    /**
     * Overwritten from the intent in onCreate; getStringExtra gives null when the extra is absent,
     * and that value then goes into every request.
     */
    private static String shop_id = "";
    private String shop_name = "";

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking);
        ButterKnife.bind(this);
        shop_id = getIntent().getStringExtra("shop_id");
        shop_name = getIntent().getStringExtra("shop_name");
        initView();
    }

    /**
     * Posts the time-list request, toasts the server message on success and replaces mDatas with
     * the parsed info; the method returns the mDatas field as it stands once HttpUtil.post
     * returns.
     */
    public List<BookingTimeListRes.InfoBean> bookingTimeListReq(final ReqBase reqBase) {
        HttpUtil.post(BookingActivity.this, "https://api.booking-service.example/ShopPrice/mylist", reqBase, new HttpUtil.HttpUtilInterface() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("RegisterActivity", e.getMessage());

            }

            @Override
            public void onSuccess(int code, String response, int id) {
                BookingTimeListRes bookingTimeListRes = HttpUtil.getGson().fromJson(response, BookingTimeListRes.class);
                Tools.showToast(BookingActivity.this, bookingTimeListRes.getMsg());
                mDatas = new ArrayList<>();
                mDatas = bookingTimeListRes.getInfo();
            }
        });
        return mDatas;
    }

    /**
     * The mPosition parameter shadows the static field, so the reply goes to the page that asked
     * for it even if the user has since swiped to another day.
     */
    private void bookingTimeListPost(final ReqBase reqBase, final int mPosition) {
        DialogUtils.DismissLoadingDialog();
        HttpUtil.post(BookingActivity.this, "https://api.booking-service.example/ShopPrice/mylist", reqBase, new HttpUtil.HttpUtilInterface() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("RegisterActivity", e.getMessage());

            }

            @Override
            public void onSuccess(int code, String response, int id) {
                Log.e("position", "" + response);
                // Only code 1 is parsed and passed on, any other code shows the raw response text
                // in a toast; the cast holds because mFragments is filled only from
                // SimpleCardFragment.getInstance.
                if (code == 1) {
                    BookingTimeListRes bookingTimeListRes = HttpUtil.getGson().fromJson(response, BookingTimeListRes.class);
                    ((SimpleCardFragment)mFragments.get(mPosition)).initData(bookingTimeListRes.getInfo());
                } else {
                    Tools.showToast(BookingActivity.this, response);
                }

            }
        });
    }

    private void initView() {
        appointing = (TextView) findViewById(R.id.appointing);
        shopname = (TextView) findViewById(R.id.shop_name);
        TextView title = (TextView) findViewById(R.id.base_title_blue_name);
        title.setText("悦动空间");

        shopname.setText("预约—"+shop_name);
        appointing.setOnClickListener(this);
        mTitles=DateUtils.getSevenDayTitles();
        List<String> dates=DateUtils.get7date();
        // Copies each date into mDates; the "date" preference ends up holding the first day's
        // date.
        for (int i=0;i<dates.size();i++){
            mDates[i]=dates.get(i);
            SharedPreferencesUtil.setPrefString("date", mDates[0]);
        }
        // One fragment per title, in title order, so fragment i, tab i and mDates[i] all describe
        // the same day.
        for (String tabTitle : mTitles) {
            mFragments.add(SimpleCardFragment.getInstance(tabTitle));
        }
        // Loads the first day's slots into fragment 0 straight away, before the pager is even
        // attached.
        bookingTimeListReq.setShopId(shop_id);
        bookingTimeListReq.setDate(mDates[0]);
        bookingTimeListReq.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));
        bookingTimeListPost(bookingTimeListReq, 0);

        Bundle data = new Bundle();
        data.putString("TEXT", "这是Activiy通过Bundle传递过来的值");
        SimpleCardFragment simpleCardFragment = new SimpleCardFragment();
        simpleCardFragment.setArguments(data);
        vp = ViewFindUtils.find(getWindow().getDecorView(), R.id.vp);
        // The adapter draws pages from mFragments, the same list whose fragments receive time data
        // in bookingTimeListPost.
        mAdapter = new MyPagerAdapter(getSupportFragmentManager(), mFragments);
        vp.setAdapter(mAdapter);

        initTab();

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // On each page change the shared request is reused with the new date and a fresh
            // token, the reply is routed to that page's fragment, and the position and date are
            // saved so the page can be restored and the chosen date read from preferences.
            @Override
            public void onPageSelected(int position) {
                //加载选中日期的时间列表
                    date=mDates[position];
                    bookingTimeListReq.setShopId(shop_id);
                    bookingTimeListReq.setDate(mDates[position]);
                    bookingTimeListReq.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));
                    bookingTimeListPost(bookingTimeListReq, position);
                    mPosition = position;
                SharedPreferencesUtil.setPrefString("date", mDates[position]);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Opens on the day saved in mPosition; the listeners above load its times and mark its tab.
        vp.setCurrentItem(mPosition);

        findViewById(R.id.base_title_blue_back).setOnClickListener(this);
    }

    private void initTab() {

        // 使用自定义的tab
        LayoutInflater mLayoutInflater=getLayoutInflater();
        // One custom tab per title, in the same order as the pages; the selector background lets
        // each tab show its selected state.
        for (int i=0;i<mTitles.size();i++){
            TabLayout.Tab tab=mTabLayout.newTab();
            View view=mLayoutInflater.inflate(R.layout.item_tabs,null);
            tab.setCustomView(view);
            TextView text=(TextView) view.findViewById(R.id.tv_tab_item);
            text.setText(mTitles.get(i));
            text.setBackgroundResource(R.drawable.tab_img_selector);
            mTabLayout.addTab(tab);
        }

        // Two-way sync: swipes move the tab selection, and tab taps switch the pager page, which
        // in turn fires the page listener that loads that day's slots.
        vp.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vp));

    }

    /**
     * getCount and getItem read the activity's mFragments rather than the stored fields; initView
     * passes that same list, so both refer to one list.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {

        private FragmentManager fm;

        private ArrayList<Fragment> fragments;

        public MyPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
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
     * Checks the shop with the server before booking: only code 1 with status 1 goes on, any other
     * status shows the server message, and any other code shows the raw response.
     */
    private void bespeakInfoPost(final ReqBase reqBase) {
        DialogUtils.DismissLoadingDialog();
        HttpUtil.post(BookingActivity.this, "https://api.booking-service.example/ShopPrice/bespeakInfo", reqBase, new HttpUtil.HttpUtilInterface() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("RegisterActivity", e.getMessage());

            }

            @Override
            public void onSuccess(int code, String response, int id) {
                Log.e("position", "" + response);
                if (code == 1) {
                    BespeakInfoRes bespeakInfoRes = HttpUtil.getGson().fromJson(response, BespeakInfoRes.class);

                    if(bespeakInfoRes.getStatus()==1){

                        Intent intent=new Intent(BookingActivity.this,ConfirmAppointmentActivity.class);
                        boolean booked_time=true;
                        // A booking needs a slot id plus a start and end time in preferences; if
                        // any one of them is empty the user is asked to pick a time instead.
                        if(SharedPreferencesUtil.getPrefString("id", "").equals("")||SharedPreferencesUtil.getPrefString("starttime", "").equals("")||SharedPreferencesUtil.getPrefString("endtime", "").equals("")){
                            booked_time=false;
                        }
                        if(booked_time){
                            intent.putExtra("id",SharedPreferencesUtil.getPrefString("id", ""));
                            intent.putExtra("starttime",SharedPreferencesUtil.getPrefString("starttime", ""));
                            intent.putExtra("endtime",SharedPreferencesUtil.getPrefString("endtime", ""));
                            // The date comes from the page now showing, not from the stored "date"
                            // preference.
                            intent.putExtra("date",mDates[vp.getCurrentItem()]);
                            startActivity(intent);
                            // Start and end times are cleared after launching while the id is
                            // kept, so the next tap needs a fresh time pick before it can go on.
                            SharedPreferencesUtil.removePreference("starttime");
                            SharedPreferencesUtil.removePreference("endtime");
                        }else{
                            Toast.makeText(BookingActivity.this, "请选择预约时间！", Toast.LENGTH_SHORT).show();
                        }

                    }else {
                        Tools.showToast(BookingActivity.this, bespeakInfoRes.getMsg());
                    }

                } else {
                    Tools.showToast(BookingActivity.this, response);
                }

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.appointing:
                // Reuses one request object for every tap, refreshing the token from preferences
                // each time.
                bespeakInfoReq.setId(shop_id);
                bespeakInfoReq.setuToken(SharedPreferencesUtil.getPrefString("utoken", ""));
                bespeakInfoPost(bespeakInfoReq);

                break;
            case R.id.base_title_blue_back:
                finish();
                break;
        }
    }


    /**
     * Called by EventBus with any posted String; only the updateBookingActivity message acts,
     * reselecting the page saved in mPosition.
     */
    @Subscribe
    public void closeThis(String msg){
        if(msg.equals("updateBookingActivity")){
            vp.setCurrentItem(mPosition);
        }
    }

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
     * Builds a time-list request for this shop with a fixed date instead of one from mDates and
     * returns whatever list bookingTimeListReq gives back.
     */
    public List<BookingTimeListRes.InfoBean> getmDatas() {
        bookingTimeListReq.setShopId(shop_id);
        bookingTimeListReq.setDate("2017-4-15");
        bookingTimeListReq.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));
        mDatas=bookingTimeListReq(bookingTimeListReq);
        return mDatas;
    }
    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so closeThis receives events only while the
        // activity is started.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
