/*
 * Shows the user's bookings in a pull-to-refresh list with paging and lets them cancel or delete
 * entries. Nothing loads until the fragment is first shown, when onHiddenChanged builds the list
 * and adapter and requests page 1. myBookingListPost is the single loader. Refresh, load-more, the
 * tab click, a successful cancel and a successful delete all reset or advance the shared page
 * counter and then call it. Its callbacks clear isLoading and stop the list's refresh and
 * load-more indicators. A tap on a type "1" entry opens CancelAppointmentActivity, a long press on
 * type "2" or "0" offers deletion, and the adapter callback offers cancelling.
 */
package com.daldavia.mihajianshen.ui.booking.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.adapter.BookingLvAdapter;
import com.daldavia.mihajianshen.base.BaseFragment;
import com.daldavia.mihajianshen.dialog.DialogUtils;
import com.daldavia.mihajianshen.http.HttpUtil;
import com.daldavia.mihajianshen.javabean.ReqBase;
import com.daldavia.mihajianshen.javabean.req.BookingCancelReq;
import com.daldavia.mihajianshen.javabean.req.DelBookingReq;
import com.daldavia.mihajianshen.javabean.req.MyBookingListReq;
import com.daldavia.mihajianshen.javabean.res.BookingCancelRes;
import com.daldavia.mihajianshen.javabean.res.DelMessageRes;
import com.daldavia.mihajianshen.javabean.res.MyBookingListRes;
import com.daldavia.mihajianshen.ui.booking.activity.CancelAppointmentActivity;
import com.daldavia.mihajianshen.utils.SharedPreferencesUtil;
import com.daldavia.mihajianshen.utils.Tools;
import com.daldavia.mihajianshen.view.XListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * description:我的预约fragment
 */
public class BookingFragment extends BaseFragment implements View.OnClickListener, XListView.IXListViewListener, BookingLvAdapter.BookingItemListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private XListView listView;
    private LinearLayout booking_py, booking_class, booking_line1, booking_line2;
    private TextView booking_py_text, booking_class_text;
    /**
     * Set by onRefresh and onLoadMore and cleared in the loader's callbacks, so a second pull made
     * while that request is in flight is ignored.
     */
    private boolean isLoading;
    private BookingLvAdapter adapter;
    /**
     * Holds every loaded page in order. It is created on first show and handed to the adapter
     * after each load, and item clicks index into it.
     */
    private List<MyBookingListRes.InfoBean> list;
    private MyBookingListReq myBookingListReq = new MyBookingListReq();
    private BookingCancelReq bookingCancelReq = new BookingCancelReq();
    /**
     * One-based page last requested. onLoadMore advances it and onError rolls it back when that
     * page fails.
     */
    private int page = 1;
    private int type = 1;

    @Override
    public int setLayout() {
        return R.layout.fragment_booking;
    }

    @Override
    public void initView(View view) {
        listView = (XListView) view.findViewById(R.id.booking_lv);
        booking_py = (LinearLayout) view.findViewById(R.id.booking_py);
        booking_class = (LinearLayout) view.findViewById(R.id.booking_class);
        booking_line1 = (LinearLayout) view.findViewById(R.id.booking_line1);
        booking_line2 = (LinearLayout) view.findViewById(R.id.booking_line2);
        booking_class_text = (TextView) view.findViewById(R.id.booking_class_text);
        booking_py_text = (TextView) view.findViewById(R.id.booking_py_text);

        // Starts with the first tab styled as selected, matching what a booking_py click sets.
        booking_line1.setBackgroundResource(R.color.line_dark);
        booking_py_text.setTextColor(Color.parseColor("#292951"));
        booking_class_text.setTextColor(Color.parseColor("#b5b5b6"));
        booking_line2.setBackgroundResource(R.color.line_light);

        booking_class.setOnClickListener(this);
        booking_py.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
    }

    @Override
    public void initData() {

    }

    /**
     * Limits the setup below to the first show, so later shows keep the loaded list.
     */
    private boolean isFirst = true;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (isFirst) {
                DialogUtils.startLoadingDialog(context);
                isFirst = false;
                // The list and adapter exist only from here on, so list clicks and loads depend on
                // the fragment having been shown once.
                list = new ArrayList<>();
                adapter = new BookingLvAdapter(context, this);
                listView.setAdapter(adapter);

                // Load-more stays off until a first page returns ten or more entries.
                listView.setPullLoadEnable(false);
                listView.setPullRefreshEnable(true);
                listView.setXListViewListener(this);

                myBookingListReq.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));

                // page is still 1 here, so the first request asks for "1".
                myBookingListReq.setPage(page + "");
                myBookingListPost(myBookingListReq);
            }
        }
    }

    private void myBookingListPost(ReqBase reqBase) {
        HttpUtil.post("https://api.example/Bespeak/mylist", reqBase, new HttpUtil.HttpUtilInterface() {

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("RegisterActivity", e.getMessage());
                // Each error closes the loading dialog and clears isLoading so later pulls are
                // accepted again.
                DialogUtils.DismissLoadingDialog();
                isLoading = false;
                listView.stopRefresh();
                if (page > 1) {// 加载更多失败，回到上一页
                    // For example, if page 3 fails, page drops to 2 and the next load-more asks
                    // for 3 again.
                    page--;
                    listView.stopLoadMore(1);
                }
            }

            @Override
            public void onSuccess(int code, String response, int id) {
                DialogUtils.DismissLoadingDialog();
                if (code == 1) {
                    MyBookingListRes res = HttpUtil.getGson().fromJson(response, MyBookingListRes.class);
                    isLoading = false;
                    listView.stopRefresh();
                    // A page-1 reply replaces the list and decides whether load-more is offered.
                    // Ten or more entries turn it on, and fewer turn it off.
                    if (page == 1) {
                        list.clear();
                        if (res.getInfo().size() >= 10) {
                            listView.setPullLoadEnable(true);
                        } else {
                            listView.setPullLoadEnable(false);
                        }
                    } else {
                        // For later pages, stopLoadMore gets 1 after a full page of ten or more
                        // entries and 10 after a shorter one.
                        if (res.getInfo().size() >= 10) {
                            listView.stopLoadMore(1);
                        } else {
                            listView.stopLoadMore(10);
                        }
                    }
                    // New entries are appended after earlier pages in server order, and a page-1
                    // reply has already cleared the list above.
                    list.addAll(res.getInfo());
                    // The empty view is attached only after a reply has been parsed, so it does
                    // not show while the first request is pending.
                    listView.setEmptyView(getView().findViewById(R.id.empty));
                    adapter.setList(list);
                } else {
                    Tools.showToast(context, response);
                    // Other codes show the raw text and then run onError with it. This resets the
                    // flags, the indicators and the page counter the same way a network failure
                    // does.
                    onError(null, new Exception(response), id);
                }
            }
        });
    }

    //取消预约
    private void bookingCancelPost(ReqBase reqBase) {
        HttpUtil.post(getActivity(), "https://api.example/Bespeak/cancel", reqBase, new HttpUtil.HttpUtilInterface() {

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("RegisterActivity", e.getMessage());
            }

            @Override
            public void onSuccess(int code, String response, int id) {
                if (code == 1) {
                    BookingCancelRes res = HttpUtil.getGson().fromJson(response, BookingCancelRes.class);

                    // On status 1 the list reloads from page 1 so it matches the server after the
                    // cancel. Other statuses only show the server message.
                    if (res.getStatus() == 1) {
                        Tools.showToast(context, res.getMsg());
                        page = 1;
                        myBookingListReq.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));
                        myBookingListReq.setPage("1");
                        myBookingListPost(myBookingListReq);
                    } else {
                        Tools.showToast(getActivity(), res.getMsg());
                    }
                } else {
                    Tools.showToast(context, response);
                }
            }
        });
    }

    /**
     * Called by the adapter with an order id. It asks for confirmation, and the positive button
     * reuses bookingCancelReq to post the cancel. The negative button only closes the dialog.
     */
    @Override
    public void bookingItemOnClickListener(final String orderId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("确定取消预约?");
        builder.setTitle("提示");

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                bookingCancelReq.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));
                bookingCancelReq.setOrderId(orderId);
                bookingCancelPost(bookingCancelReq);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The list index is the position minus one, so position 1 maps to element 0. Only type "1"
        // entries open the detail screen. Its six extras match the keys CancelAppointmentActivity
        // reads, and that screen fills its views only when all six are non-empty.
        if (list.get(position - 1).getType().equals("1")) {
            Intent intent = new Intent(getActivity(), CancelAppointmentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("name", list.get(position - 1).getShop_name());
            bundle.putString("date", list.get(position - 1).getAdv_data());
            bundle.putString("time_start", list.get(position - 1).getStart_time());
            bundle.putString("time_end", list.get(position - 1).getEnd_time());
            bundle.putString("time", list.get(position - 1).getTimedetails());
            bundle.putString("id", list.get(position - 1).getOrderId());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int i, long l) {
        // The same one-off index applies. Deletion is offered only for types "2" and "0", and
        // returning true consumes every long press, so no item click follows it.
        if (list.get(i - 1).getType().equals("2") || list.get(i - 1).getType().equals("0")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("确定删除?");
            builder.setTitle("提示");

            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // i is final so the button callback can read the row's order id when it is
                    // pressed.
                    delMessage(list.get(i - 1).getOrderId());
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.create().show();
        }
        return true;
    }

    /**
     * Posts a delete for one order with the stored token. On code 1 it shows the server message
     * and reloads page 1, other codes show the raw response, and failures are ignored.
     */
    private void delMessage(String orderId) {
        DelBookingReq req = new DelBookingReq();
        req.setOrderId(orderId);
        req.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));
        HttpUtil.post(context, "https://api.example/Bespeak/delYuyue", req, new HttpUtil.HttpUtilInterface() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onSuccess(int code, String response, int id) {
                if (code == 1) {
                    DelMessageRes json = HttpUtil.getGson().fromJson(response, DelMessageRes.class);
                    Tools.showToast(context, json.getMsg());
                    page = 1;
                    myBookingListReq.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));
                    myBookingListReq.setPage("1");
                    myBookingListPost(myBookingListReq);

                } else {
                    Tools.showToast(context, response);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Skipped while a load is running. Otherwise it restarts from page 1, so the success path
        // clears the list before adding.
        if (!isLoading) {
            isLoading = true;
            page = 1;
            myBookingListReq.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));
            myBookingListReq.setPage("1");

            myBookingListPost(myBookingListReq);

        }
    }

    @Override
    public void onLoadMore() {
        // Skipped while a load is running. Otherwise it requests the next page, which onError
        // rolls back if the request fails.
        if (!isLoading) {
            isLoading = true;
            page++;
            myBookingListReq.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));
            myBookingListReq.setPage(String.valueOf(page));

            myBookingListPost(myBookingListReq);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The class tab only shows a notice and leaves the selection and the list unchanged.
            case R.id.booking_class:
                Toast.makeText(context, "敬请期待", Toast.LENGTH_SHORT).show();
                break;
            case R.id.booking_py:
                booking_line1.setBackgroundResource(R.color.line_dark);
                booking_py_text.setTextColor(Color.parseColor("#292951"));
                booking_class_text.setTextColor(Color.parseColor("#b5b5b6"));
                booking_line2.setBackgroundResource(R.color.line_light);
                // Reselecting the booking tab restyles it and reloads page 1, using the token
                // already stored in the request.
                page = 1;
                myBookingListReq.setPage("1");
                myBookingListPost(myBookingListReq);
                break;
        }
    }

}
