/*
 * Shows a shop's booking screen with one pager page per day, where each page loads that day's time
 * slots from the server. initView builds the dates, titles and fragments first, requests slots for
 * the first day, then wires the pager and tabs so that each page change triggers a new slot
 * request. The selected slot (id, start and end time) and the chosen date are exchanged through
 * SharedPreferences. Pressing the booking button posts a booking-info check and, if it passes and
 * a slot is stored, opens ConfirmAppointmentActivity. An EventBus subscription, live only between
 * onStart and onStop, lets other screens move the pager back to the saved page.
 */
package com.daldavia.mihajianshen.ui.stores;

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
import com.daldavia.mihajianshen.ui.ConfirmAppointmentActivity;
import com.daldavia.mihajianshen.utils.DateUtils;
import com.daldavia.mihajianshen.utils.SharedPreferencesUtil;
import com.daldavia.mihajianshen.utils.Tools;
import com.daldavia.mihajianshen.utils.ViewFindUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BookingActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private List<String> mTitles = new ArrayList<>();
    /**
     * Date strings for each page, indexed by pager position, so mDates[position] is the day shown
     * on page position; filled in initView from DateUtils.get7date.
     */
    private final String[] mDates = new String[15];
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private MyPagerAdapter mAdapter;

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    private ViewPager vp;
    private BookingTimeListReq bookingTimeListReq = new BookingTimeListReq();
    private BespeakInfoReq bespeakInfoReq = new BespeakInfoReq();

    private List<BookingTimeListRes.InfoBean> mDatas;

    private TextView appointing, shopname;
    /**
     * Static, so the value is shared by every instance of this activity and is overwritten from
     * the intent on each onCreate.
     */
    private static String shop_id = "";
    private String shop_name = "";

    /**
     * Static, so the last selected page outlives one activity instance and initView reopens the
     * pager on it.
     */
    private static int mPosition = 0;//当前pager的页数
    /**
     * Written with the selected page's date on each page change.
     */
    private static String date;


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
     * Posts the slot-list request; on success it toasts the server message and replaces mDatas
     * with the parsed info list.
     */
    public List<BookingTimeListRes.InfoBean> bookingTimeListReq(ReqBase req) {

        HttpUtil.post(this, "https://api.booking.example:3336/ShopPrice/mylist", req, new HttpUtil.HttpUtilInterface() {

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("RegisterActivity", e.getMessage());
            }

            @Override
            public void onSuccess(int code, String response, int id) {
                //获取相应的内容，和参数
                BookingTimeListRes res = HttpUtil.getGson().fromJson(response, BookingTimeListRes.class);
                Tools.showToast(BookingActivity.this, res.getMsg());
                mDatas = new ArrayList<>();
                mDatas = res.getInfo();

            }
        });
        return mDatas;
    }

    /**
     * The mPosition parameter shadows the static field and is captured by the callback, so the
     * reply is delivered to the fragment of the page that asked for it.
     */
    private void bookingTimeListPost(ReqBase req, final int mPosition) {
        DialogUtils.DismissLoadingDialog();
        HttpUtil.post(this, "https://api.booking.example:3336/ShopPrice/mylist", req, new HttpUtil.HttpUtilInterface() {

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("RegisterActivity", e.getMessage());
            }

            @Override
            public void onSuccess(int code, String response, int id) {
                Log.e("position", "" + response);
                // Only code 1 is parsed; any other code shows the raw response text as a toast.
                if (code == 1) {
                    //获取相应的内容，和参数
                    BookingTimeListRes res = HttpUtil.getGson().fromJson(response, BookingTimeListRes.class);
                    ((SimpleCardFragment) mFragments.get(mPosition)).initData(res.getInfo());
                } else {
                    Tools.showToast(BookingActivity.this, response);
                }
            }
        });
    }

    private void initView() {
        appointing = (TextView) findViewById(R.id.appointing);

        shopname = (TextView) findViewById(R.id.shop_name);
        ((TextView) findViewById(R.id.base_title_blue_name)).setText("哦趣 米哈健身");

        shopname.setText("预约—" + shop_name);

        appointing.setOnClickListener(this);

        // Titles and dates come from separate DateUtils calls, and the same index is used into
        // both lists, so they must stay in the same order.
        mTitles = DateUtils.getSevenDayTitles();
        final List<String> dates = DateUtils.get7date();

        for (int i = 0; i < dates.size(); i++) {
            mDates[i] = dates.get(i);

            // Stores the first date under "date" on every pass; after the loop the preference
            // holds mDates[0] until a page change replaces it.
            SharedPreferencesUtil.setPrefString("date", mDates[0]);
        }

        // One fragment per title, in title order, so fragment index, tab index and mDates index
        // all refer to the same day.
        for (String title : mTitles) {
            mFragments.add(SimpleCardFragment.getInstance(title));
        }

        //加载默认时间数据
        bookingTimeListReq.setShopId(shop_id);
        bookingTimeListReq.setDate(mDates[0]);
        bookingTimeListReq.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));
        // Loads page 0's slots before the adapter is attached; the callback reads fragment 0
        // straight from mFragments, so it does not depend on the pager.
        bookingTimeListPost(bookingTimeListReq, 0);


        Bundle bundle = new Bundle();
        bundle.putString("TEXT", "这是Activiy通过Bundle传递过来的值");
        SimpleCardFragment fg = new SimpleCardFragment();
        fg.setArguments(bundle);


        vp = ViewFindUtils.find(getWindow().getDecorView(), R.id.vp);
        // The adapter reads the same mFragments list, so fragment order sets the page order.
        mAdapter = new MyPagerAdapter(getSupportFragmentManager(), mFragments);
        vp.setAdapter(mAdapter);
        initTab();
        // On each selected page this listener refetches that day's slots, then records the
        // position and stores the date under "date" for other screens to read.
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                date = mDates[position];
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
        // After the listeners, so the saved page loads its times and marks its tab.
        vp.setCurrentItem(mPosition);//当前页

        findViewById(R.id.base_title_blue_back).setOnClickListener(this);

    }


    /**
     * Adds one custom tab per title in mTitles, then links tabs and pager both ways so swiping
     * moves the tab and tapping a tab moves the page.
     */
    private void initTab() {

        LayoutInflater mLayoutInflater = getLayoutInflater();
        for (int i = 0; i < mTitles.size(); i++) {

            TabLayout.Tab tab = mTabLayout.newTab();
            View view = mLayoutInflater.inflate(R.layout.item_tabs, null);
            tab.setCustomView(view);
            TextView text = (TextView) view.findViewById(R.id.tv_tab_item);
            text.setText(mTitles.get(i));
            // The selector drawable gives the selected tab a different background from the rest.
            text.setBackgroundResource(R.drawable.tab_img_selector);
            mTabLayout.addTab(tab);
        }

        vp.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vp));
    }


    /**
     * Sends the booking-info check; it can only continue to confirmation when the reply has code
     * 1, its status is 1, and the preference under key "0" is "0".
     */
    private void bespeakInfoPost(ReqBase req) {
        DialogUtils.DismissLoadingDialog();
        HttpUtil.post(this, "https://api.booking.example:3336/ShopPrice/bespeakInfo", req, new HttpUtil.HttpUtilInterface() {

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("RegisterActivity", e.getMessage());
            }

            @Override
            public void onSuccess(int code, String response, int id) {
                Log.e("position", "" + response);
                if (code == 1) {
                    //获取相应的内容，和参数
                    BespeakInfoRes res = HttpUtil.getGson().fromJson(response, BespeakInfoRes.class);
                    if (res.getStatus() == 1) {
                        if (SharedPreferencesUtil.getPrefString("0","").equals("0")) {
                            Intent intent = new Intent(BookingActivity.this, ConfirmAppointmentActivity.class);

                            boolean isSelect = true;
                            // A slot counts as chosen only when id, start time and end time are
                            // all non-empty in preferences; any empty value shows the pick-a-time
                            // toast instead.
                            if (SharedPreferencesUtil.getPrefString("id", "").equals("") ||
                                    SharedPreferencesUtil.getPrefString("starttime", "").equals("") ||
                                    SharedPreferencesUtil.getPrefString("endtime", "").equals("")) {
                                isSelect = false;
                            }

                            if (!isSelect) {
                                Toast.makeText(BookingActivity.this, "请选择预约时间！", Toast.LENGTH_SHORT).show();
                            } else {

                                intent.putExtra("id", SharedPreferencesUtil.getPrefString("id", ""));
                                intent.putExtra("starttime", SharedPreferencesUtil.getPrefString("starttime", ""));
                                intent.putExtra("endtime", SharedPreferencesUtil.getPrefString("endtime", ""));
                                // The date sent is the one for the page currently visible, read
                                // from the pager rather than from the "date" preference.
                                intent.putExtra("date", mDates[vp.getCurrentItem()]);


                                startActivity(intent);
                                // 移除当前时间
                                SharedPreferencesUtil.removePreference("starttime");
                                SharedPreferencesUtil.removePreference("endtime");

                            }
                        }
                    } else {
                        // A status other than 1 shows the server message; a code other than 1
                        // shows the raw response.
                        Tools.showToast(BookingActivity.this, res.getMsg());
                    }
                } else {
                    Tools.showToast(BookingActivity.this, response);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Sends the booking-info check for this shop with the stored user token.
            case R.id.appointing://预约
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
     * Receives String events posted on the default EventBus; only "updateBookingActivity" acts,
     * moving the pager to the saved page.
     */
    @Subscribe
    public void closeThis(String msg) {

        if (msg.equals("updateBookingActivity")) {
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
     * Fills the shared request with this shop, a fixed date and the stored token, then hands it to
     * bookingTimeListReq.
     */
    public List<BookingTimeListRes.InfoBean> getmDatas() {
        bookingTimeListReq.setShopId(shop_id);
        bookingTimeListReq.setDate("2017-4-15");
        bookingTimeListReq.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));
        mDatas = bookingTimeListReq(bookingTimeListReq);

        return mDatas;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with unregister in onStop, so closeThis receives events only
        // while the activity is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Serves pages from the enclosing activity's mFragments; the list passed in is that same list,
     * so count and items come from it.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {
        private ArrayList<Fragment> fragments;
        private FragmentManager fm;

        public MyPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.fm = fm;
            this.fragments = fragments;
            notifyDataSetChanged();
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

}
