package com.daldavia.mihajianshen.ui.home.activity;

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
 * Instances are created through getInstance, which sets mTitle directly and not through arguments.
 * That title is not kept if the system recreates the fragment.
 */
@SuppressLint("ValidFragment")
public class SimpleCardFragment extends Fragment {

    private HomeAdapter mAdapter;
    private String mTitle;
    private BookingTimeListReq bookingTimeListReq = new BookingTimeListReq();
    private List<BookingTimeListRes.InfoBean> mDatas;

    /**
     * This array is not read anywhere in this class.
     */
    private final String[] mTitles2 = new String[15];

    public SimpleCardFragment() {
    }
    private GridView mGridView;
    private List<BookingTimeListRes.InfoBean> booking;
    private TextView appointing;

    public static SimpleCardFragment getInstance(String title) {
        SimpleCardFragment sf = new SimpleCardFragment();
        sf.mTitle = title;
        return sf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       // Inflates with a null parent, so layout params from the container are not applied to the
       // root view.
       final View v = inflater.inflate(R.layout.fr_simple_card, null);

        // The adapter is given this same list instance. initData must change the list in place and
        // not reassign it, or the adapter would stop seeing updates. Rows given before the view
        // was built are kept.
        if(mDatas == null){
            mDatas = new ArrayList<>();
        }
        mGridView = (GridView) v.findViewById(R.id.booking_rv);
       mAdapter = new HomeAdapter(getActivity(),mDatas);
       mGridView.setAdapter(mAdapter);

        mAdapter.setOnItemClickLitener(new HomeAdapter.OnItemClickLitener() {

            @Override
            public void onItemClick(View view, int position) {
                // Stores the tapped position and redraws the grid. choose is not passed to the
                // adapter in this class.
                choose = position;
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemLongClick(View view, int position) {
                Toast.makeText(getActivity(), position + " long click", Toast.LENGTH_SHORT).show();
            }
        });

        return v;
    }

    private int choose;
    /**
     * Copies datas into the list the adapter holds. If it is called before onCreateView, the
     * list is created here and the view shows it when built. A null datas throws in addAll.
     */
    public  void initData(List<BookingTimeListRes.InfoBean> datas){

        BookingTimeListRes.InfoBean info = new BookingTimeListRes.InfoBean();
        if(mDatas == null){
            mDatas = new ArrayList<>();
        }
        mDatas.clear();
        mDatas.addAll(datas);
        if(mAdapter != null){
            mAdapter.notifyDataSetChanged();
        }

    }
}
