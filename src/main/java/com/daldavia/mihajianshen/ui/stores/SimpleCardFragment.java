package com.daldavia.mihajianshen.ui.stores;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.adapter.HomeAdapter;
import com.daldavia.mihajianshen.javabean.req.BookingTimeListReq;
import com.daldavia.mihajianshen.javabean.res.BookingTimeListRes;

import java.util.ArrayList;
import java.util.List;

/**
 * Created through getInstance instead of a Bundle. If the system recreates this fragment, mTitle
 * is lost.
 */
@SuppressLint("ValidFragment")
public class SimpleCardFragment extends Fragment {

    private String mTitle;
    private GridView mGridView;
    private List<BookingTimeListRes.InfoBean> mDatas;
    private TextView appointing;
    private HomeAdapter mAdapter;
    private int choose;
    private BookingTimeListReq bookingTimeListReq = new BookingTimeListReq();
    private final String[] mTitles2 = new String[15];
    private List<BookingTimeListRes.InfoBean> booking;
    public static SimpleCardFragment getInstance(String tag) {
        SimpleCardFragment sf = new SimpleCardFragment();
        sf.mTitle = tag;
        return sf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root layout params in the XML are ignored.
        View v = inflater.inflate(R.layout.fr_simple_card, null);
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        mGridView = (GridView) v.findViewById(R.id.booking_rv);

        mAdapter = new HomeAdapter(getActivity(), mDatas);
        mGridView.setAdapter(mAdapter);
        mAdapter.setOnItemClickLitener(new HomeAdapter.OnItemClickLitener() {

            @Override
            public void onItemClick(View view, int position) {
                // choose is only stored here. The adapter is notified, but it is never given
                // choose.
                choose = position;
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemLongClick(View view, int position) {
                Toast.makeText(getActivity(), position + " long click",
                        Toast.LENGTH_SHORT).show();
            }
        });
        return v;
    }

    /**
     * This may be called before onCreateView. In that case mDatas is created here and the adapter
     * refresh is skipped; onCreateView then shows that list. After the view exists, the list is
     * cleared and refilled in place so the adapter keeps its reference. A null argument throws in
     * addAll.
     */
    public void initData(List<BookingTimeListRes.InfoBean> mDatas1) {
        BookingTimeListRes.InfoBean info = new BookingTimeListRes.InfoBean();
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        mDatas.clear();
        mDatas.addAll(mDatas1);
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }
}
