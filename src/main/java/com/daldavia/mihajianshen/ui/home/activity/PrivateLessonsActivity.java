/*
 * Shows the private-lesson list with two filter dropdowns, one for course type and one for coach
 * level. The listeners are created in an instance initializer, which runs during construction. So
 * they already exist when onCreate calls initView to attach header clicks, then initData to build
 * the dropdowns and fill the list. Picking a dropdown item closes it, writes the label into its
 * header and keeps the index so the next opening highlights it. Opening and closing flip the
 * header arrow between dark and light. Tapping a row opens the coach details screen.
 */
package com.daldavia.mihajianshen.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.adapter.PrivateLessonLvAdapter;
import com.daldavia.mihajianshen.base.BaseActivity;
import com.daldavia.mihajianshen.view.SpinerPopWindow;
import com.daldavia.mihajianshen.view.XListView;

import java.util.ArrayList;
import java.util.List;

/*
私教课程页面
 */
public class PrivateLessonsActivity extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener, AdapterView.OnItemClickListener {

    private LinearLayout plCity;
    private TextView plCityTxt;

    private XListView plListview;
    private PrivateLessonLvAdapter adapter;
    private List<String> list_show;
    private LinearLayout plClassification;
    private TextView plClassificationTxt;
    private LinearLayout plClassificationCoachLevel;
    private TextView courseClassificationTxt;

    /**
     * One dropdown per filter, built in initData with its label list, starting index and item
     * listener.
     */
    private SpinerPopWindow<String, Integer> mSpinerPopWindow_class;
    private SpinerPopWindow<String, Integer> mSpinerPopWindow_coach;

    private PopupWindow.OnDismissListener dismissListener_class;
    private PopupWindow.OnDismissListener dismissListener_coach;
    private List<String> list_class;
    private List<String> list_coach;
    private AdapterView.OnItemClickListener itemClickListener_class;
    private AdapterView.OnItemClickListener itemClickListener_coach;
    /**
     * Index of the last chosen course type, starting at 0; passed at creation and re-applied each
     * time the dropdown opens.
     */
    private int num_class = 0;
    /**
     * Same role as num_class, for the coach-level dropdown.
     */
    private int num_coach_level = 0;
    private LinearLayout title;
    private ImageView plCityArrow;
    private ImageView plClassificationArrow;
    private ImageView plCoachLevelArrow;
    private View.OnClickListener clickListener_classification;
    private View.OnClickListener clickListener_coach;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_lessons);
        // initView has to run first, because initData sets the adapter on the plListview that
        // initView looks up.
        initView();
        initData();
    }

    private void initData() {
        list_class = new ArrayList<>();
        list_coach = new ArrayList<>();
        list_show = new ArrayList<>();
        // Ten rows, "0" to "9", go to the adapter; onRefresh and onLoadMore are empty, so the list
        // keeps these rows.
        for (int i = 0; i < 10; i++) {
            list_show.add(i + "");
        }
        list_class.add("瑜  伽");
        list_class.add("舞  蹈");
        list_class.add("健  身");
        list_class.add("有氧运动");
        list_class.add("产后恢复");
        list_coach.add("A  级");
        list_coach.add("B  级");
        list_coach.add("C  级");
        list_coach.add("D  级");
        list_coach.add("E  级");
        list_coach.add("F  级");
        // The item and dismiss listener fields were already set by the instance initializer, so
        // the popups get real listeners here.
        mSpinerPopWindow_class = new SpinerPopWindow<String, Integer>(this, list_class, num_class, itemClickListener_class);
        mSpinerPopWindow_coach = new SpinerPopWindow<String, Integer>(this, list_coach, num_coach_level, itemClickListener_coach);
        mSpinerPopWindow_class.setOnDismissListener(dismissListener_class);
        mSpinerPopWindow_coach.setOnDismissListener(dismissListener_coach);
        adapter = new PrivateLessonLvAdapter(PrivateLessonsActivity.this);
        plListview.setAdapter(adapter);
        adapter.setList(list_show);
    }

    private void initView() {
        plCity = (LinearLayout) findViewById(R.id.pl_city);
        plCityTxt = (TextView) findViewById(R.id.pl_city_txt);
        plCityArrow = (ImageView) findViewById(R.id.im1);
        plClassification = (LinearLayout) findViewById(R.id.pl_classification);
        // This listener comes from the instance initializer, which has run before onCreate.
        plClassification.setOnClickListener(clickListener_classification);
        plClassificationTxt = (TextView) findViewById(R.id.pl_classification_txt);
        plClassificationArrow = (ImageView) findViewById(R.id.im2);
        plClassificationCoachLevel = (LinearLayout) findViewById(R.id.pl_classification_coach_level);
        title = (LinearLayout) findViewById(R.id.title);
        plClassificationCoachLevel.setOnClickListener(clickListener_coach);
        courseClassificationTxt = (TextView) findViewById(R.id.course_classification_txt);
        plCoachLevelArrow = (ImageView) findViewById(R.id.im3);
        plListview = (XListView) findViewById(R.id.pl_listview);
        // The activity itself handles row taps and, below, the back button.
        plListview.setOnItemClickListener(this);
        ((TextView) findViewById(R.id.base_title_blue_name)).setText("私教课程");
        ((LinearLayout) findViewById(R.id.base_title_blue_back)).setOnClickListener(this);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onClick(View view) {
        // Only the back button is handled here; the two filter headers have their own listeners.
        switch (view.getId()) {
            case R.id.base_title_blue_back:
                finish();
                break;
        }
    }

    {
        /*
        点击分类
         */
        clickListener_classification = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.pl_classification:
                        // Example: a 120 px wide header cell gives a 360 px popup, and it drops
                        // below the title bar rather than below the cell.
                        mSpinerPopWindow_class.setWidth(v.getWidth() * 3);
                        mSpinerPopWindow_class.showAsDropDown(title);
                        // Marks the last choice after showing, so reopening highlights it; the
                        // arrow turns dark while the popup is open.
                        mSpinerPopWindow_class.setSelectedPosition(num_class);
                        plClassificationArrow.setBackground(getResources().getDrawable(R.mipmap.course_xiala_dark));
                        break;
                }

            }
        };
        /*
        点击教练级别
         */
        clickListener_coach = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.pl_classification_coach_level:
                        // Same sizing and anchoring as the course-type dropdown, using the
                        // coach-level header's width.
                        mSpinerPopWindow_coach.setWidth(v.getWidth() * 3);
                        mSpinerPopWindow_coach.showAsDropDown(title);
                        mSpinerPopWindow_coach.setSelectedPosition(num_coach_level);
                        plCoachLevelArrow.setBackground(getResources().getDrawable(R.mipmap.course_xiala_dark));
                        break;
                }
            }
        };
        /*
        分类下拉框消失监听
         */
        dismissListener_class = new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Runs on any dismissal, whether by picking an item or by tapping outside, so the
                // arrow always returns to light.
                plClassificationArrow.setBackground(getResources().getDrawable(R.mipmap.course_xiala_light));
            }
        };
        /*
        教练级别下拉框消失监听
         */
        dismissListener_coach = new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                plCoachLevelArrow.setBackground(getResources().getDrawable(R.mipmap.course_xiala_light));
            }
        };

        //下拉框点击监听
        itemClickListener_class = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mSpinerPopWindow_class.dismiss();
                // Example: position 2 shows "健  身" in the header and stores 2 in num_class.
                plClassificationTxt.setText(list_class.get(position));
                num_class = position;
            }
        };
        itemClickListener_coach = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mSpinerPopWindow_coach.dismiss();
                // The chosen level's label goes into courseClassificationTxt, the third header's
                // text.
                courseClassificationTxt.setText(list_coach.get(position));
                num_coach_level = position;
            }
        };
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position is shifted down by one, but every row opens CoachDetailsActivity with no
        // extras, whichever row was tapped.
        position--;
        startActivity(new Intent(PrivateLessonsActivity.this, CoachDetailsActivity.class));
    }
}
