/*
 * Builds a course list screen with two dropdown filters, course type and classification, above a
 * pull-to-refresh list. initView finds the views and attaches the filter click listeners, and
 * initData then fills the option lists, creates one SpinerPopWindow per filter and binds
 * placeholder rows to the list adapter. Tapping a filter opens its popup with the last picked
 * index highlighted and darkens its arrow. Picking an option closes the popup, copies the label
 * into the filter and stores the index, and the dismiss listener restores the light arrow. Tapping
 * any list row opens the course details screen.
 */
package com.daldavia.mihajianshen.ui.course.fragment;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.adapter.CourseLvAdapter;
import com.daldavia.mihajianshen.base.BaseFragment;
import com.daldavia.mihajianshen.ui.course.activity.CourseDetailsActivity;
import com.daldavia.mihajianshen.view.SpinerPopWindow;
import com.daldavia.mihajianshen.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * description：课程中心
 */
public class CourseFragment extends BaseFragment implements XListView.IXListViewListener, View.OnClickListener, AdapterView.OnItemClickListener {

    private LinearLayout mCourseType;
    private TextView mCourseTypeShow;
    private TextView mCourseClassificationShow;
    private LinearLayout mCourseClassification;
    private XListView mCourseRV;
    /**
     * Option labels for the two popups; a popup row index is also the index into its list, so the
     * order here defines what num_type and num_class mean.
     */
    private List<String> list_type;
    private List<String> list_class;
    private SpinerPopWindow<String, Integer> mSpinerPopWindow_type;
    private SpinerPopWindow<String, Integer> mSpinerPopWindow_class;
    /**
     * Index of the last picked option in each filter, starting at the first entry; it is handed
     * back to the popup every time it opens so the current choice stays highlighted.
     */
    private int num_type = 0;
    private int num_class = 0;
    private CourseLvAdapter adapter;
    /**
     * Six placeholder strings, "0" through "5", make up the list's whole content.
     */
    private List<String> list_show;
    private ImageView mCourseTypeArrow;
    private ImageView mCourseClassificationArrow;

    @Override
    public int setLayout() {
        return R.layout.fragment_course;
    }

    @Override
    public void initView(View view) {
        mCourseType = (LinearLayout) view.findViewById(R.id.course_type);
        mCourseType.setOnClickListener(clickListener_type);
        mCourseTypeShow = (TextView) view.findViewById(R.id.course_type_txt);
        mCourseClassificationShow = (TextView) view.findViewById(R.id.course_classification_txt);
        mCourseClassification = (LinearLayout) view.findViewById(R.id.course_classification);
        mCourseClassification.setOnClickListener(clickListener_class);
        mCourseRV = (XListView) view.findViewById(R.id.course_list);
        mCourseTypeArrow = (ImageView) view.findViewById(R.id.im1);
        mCourseClassificationArrow = (ImageView) view.findViewById(R.id.im2);
        mCourseRV = (XListView) view.findViewById(R.id.course_list);
        mCourseRV.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        // Depends on mCourseRV from initView; the listener fields passed to the popups are field
        // initializers, so they already exist by the time this runs.
        list_class = new ArrayList<String>();
        list_type = new ArrayList<String>();
        list_class.add("全 部");
        list_class.add("舞 蹈");
        list_class.add("健 身");
        list_class.add("瑜 伽");
        list_type.add("全 部");
        list_type.add("体验课");
        list_type.add("私教课");

        list_show = new ArrayList<String>();
        for (int i = 0; i < 6; i++) {
            list_show.add(i + "");
        }

        // Each popup gets its label list, the starting index and the item listener that writes the
        // choice back; the dismiss listeners return the arrow icon to light however the popup is
        // closed.
        mSpinerPopWindow_type = new SpinerPopWindow<String, Integer>(context, list_type, num_type, itemClickListener_type);
        mSpinerPopWindow_class = new SpinerPopWindow<String, Integer>(context, list_class, num_class, itemClickListener_class);
        mSpinerPopWindow_type.setOnDismissListener(dismissListener_type);
        mSpinerPopWindow_class.setOnDismissListener(dismissListener_class);

        adapter = new CourseLvAdapter(context);
        mCourseRV.setAdapter(adapter);
        // Pull-down refresh is on and pull-up loading is off, with this fragment as the listener
        // for both.
        mCourseRV.setPullLoadEnable(false);
        mCourseRV.setPullRefreshEnable(true);
        mCourseRV.setXListViewListener(this);
        adapter.setList(list_show);
    }

    @Override
    public void onClick(View view) {


    }

    private PopupWindow.OnDismissListener dismissListener_type = new PopupWindow.OnDismissListener() {

        @Override
        public void onDismiss() {
            mCourseTypeArrow.setBackground(getResources().getDrawable(R.mipmap.course_xiala_light));
        }
    };
    private PopupWindow.OnDismissListener dismissListener_class = new PopupWindow.OnDismissListener() {

        @Override
        public void onDismiss() {
            mCourseClassificationArrow.setBackground(getResources().getDrawable(R.mipmap.course_xiala_light));
        }
    };

    private AdapterView.OnItemClickListener itemClickListener_class = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Dismissing first fires dismissListener_class, so the arrow turns light before the
            // label and index change; i is the row position in the popup and indexes list_class
            // directly.
            mSpinerPopWindow_class.dismiss();
            mCourseClassificationShow.setText(list_class.get(i));
            num_class = i;

        }
    };

    private AdapterView.OnItemClickListener itemClickListener_type = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            mSpinerPopWindow_type.dismiss();
            mCourseTypeShow.setText(list_type.get(i));
            num_type = i;
        }
    };

    //点击type
    private View.OnClickListener clickListener_type = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.course_type:
                    // The popup is twice as wide as the tapped filter, e.g. a 180 px filter gives
                    // a 360 px popup, dropped below mCourseType; num_type is reselected after
                    // showing and the arrow stays dark until dismissListener_type resets it.
                    mSpinerPopWindow_type.setWidth(view.getWidth() * 2);
                    mSpinerPopWindow_type.showAsDropDown(mCourseType);
                    mSpinerPopWindow_type.setSelectedPosition(num_type);
                    mCourseTypeArrow.setBackground(getResources().getDrawable(R.mipmap.course_xiala_dark));
                    break;
            }

        }
    };


    //点击classification
    private View.OnClickListener clickListener_class = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.course_classification:
                    // Same steps as the type filter, using the classification popup, its saved
                    // index and its arrow.
                    mSpinerPopWindow_class.setWidth(view.getWidth() * 2);
                    mSpinerPopWindow_class.showAsDropDown(mCourseClassification);
                    mSpinerPopWindow_class.setSelectedPosition(num_class);
                    mCourseClassificationArrow.setBackground(getResources().getDrawable(R.mipmap.course_xiala_dark));
                    break;

            }

        }
    };

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 0.0-1.0
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the host activity's whole window, so the fragment must be attached
        // for getActivity to be non-null; 0.0 is fully transparent, 1.0 opaque, and the attributes
        // only take effect once set back on the window.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        int position = i - 1;
        // Every row opens the same details screen; the intent carries no extras about the tapped
        // row.
        startActivity(new Intent(context, CourseDetailsActivity.class));
    }
}
