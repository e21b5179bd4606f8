/*
 * Shows body measurements (weight, arms, bust, abdomen, hip, legs and height) as text values plus
 * line charts in a one-row list. On create, the x lists get placeholder labels and an adapter with
 * an empty info bean is installed, then a request carrying the stored user token is posted. When
 * the server answers with code 1 and an info block, the response is kept in bodyListRes and dealX
 * rebuilds the x-axis labels from the record timestamps. A new adapter is then set. Its getView
 * writes the text fields, and initDraw rebuilds the y-value lists and reads the x lists that dealX
 * left in the activity's fields.
 */
package com.daldavia.mihajianshen.ui.my.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.base.BaseActivity;
import com.daldavia.mihajianshen.http.HttpUtil;
import com.daldavia.mihajianshen.javabean.req.BodyListReq;
import com.daldavia.mihajianshen.javabean.res.BodyListRes;
import com.daldavia.mihajianshen.utils.SharedPreferencesUtil;
import com.daldavia.mihajianshen.view.LineChartView;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

public class BodyDataAnalysisActivity extends BaseActivity implements View.OnClickListener {

    private TextView title;
    private FrameLayout img_sex;
    private ListView lvContent;

    private String weight;//--体重
    /**
     * X labels for the weight chart. Each x list holds one entry per record whose time parsed,
     * padded with blanks up to MIN_X_POINTS, and initDraw reads it.
     */
    private ArrayList<String> xItem_weight;
    /**
     * Y values for the weight chart. Each y list field is replaced on every initDraw call rather
     * than kept across responses.
     */
    private ArrayList<Float> yItem_weight;

    /**
     * Arm labels are built from the left-arm records only, so both arm series are drawn against
     * the left side's labels.
     */
    private ArrayList<String> xItem_arms;
    private ArrayList<Float> yItem_arms_left;//--左臂围
    private ArrayList<Float> yItem_arms_right;//--右臂围

    private ArrayList<String> xItem_bust;
    private ArrayList<Float> yItem_bust;//--胸围

    private ArrayList<String> xItem_abd;
    private ArrayList<Float> yItem_abd;//--腹围

    private ArrayList<String> xItem_bottom;
    private ArrayList<Float> yItem_bottom;//--臀围

    /**
     * As with the arms, leg labels are built from the left-thigh records only.
     */
    private ArrayList<String> xItem_leg;//--腿围
    private ArrayList<Float> yItem_leg_left;
    private ArrayList<Float> yItem_leg_right;

    private ArrayList<String> xItem_height;//--身高
    private ArrayList<Float> yItem_height;
    /**
     * Lower bound on the number of x labels per chart; shorter label lists are padded with empty
     * strings, so a chart with 2 records still gets 6 slots.
     */
    private static final int MIN_X_POINTS = 6;

    /**
     * Last parsed server response; it must be assigned before dealX runs, since dealX reads its
     * info block.
     */
    private BodyListRes bodyListRes;
    private LinearLayout test;
    private LinearLayout test2;
    int flag = 0;
    private BodyListReq bodyListReq = new BodyListReq();


    /**
     * Order matters: initView must find lvContent and install the placeholder adapter before
     * bodyListPost, whose callback replaces that adapter.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_body_data_analysis);
        initView();
        bodyListPost();
    }

    /**
     * Rebuilds every x label list from bodyListRes. Each series is walked from its last index down
     * to 0, the same order initDraw uses, so label k belongs to value k. Only the two end records
     * get a date, reformatted from "yyyy-MM-dd hh:mm:ss" to "yyyy.MM.dd"; the ones between get "".
     * A null list adds nothing and is then padded to six blanks.
     */
    private void dealX() {
        xItem_weight = new ArrayList<>();
        xItem_arms = new ArrayList<>();
        xItem_bust = new ArrayList<>();
        xItem_abd = new ArrayList<>();
        xItem_bottom = new ArrayList<>();
        xItem_leg = new ArrayList<>();
        xItem_height = new ArrayList<>();

        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy.MM.dd");
        BodyListRes.InfoBean info = bodyListRes.getInfo();
        // Starting at -1 for a null list skips the loop. Example with 3 weight records: j=2 adds
        // the date of record 2, j=1 adds "", j=0 adds the date of record 0, and padding then adds
        // three blanks.
        for (int j = info.getWeight() == null ? -1 : info.getWeight().size() - 1; j >= 0; j--) {
            Date date = null;
            try {
                date = format1.parse(info.getWeight().get(j).getCreateTime());
                // At most two dated labels appear per chart. For example, 5 records give date, "",
                // "", "", date, and then one blank is padded on.
                if (j == 0 || j == info.getWeight().size() - 1) {
                    xItem_weight.add(format2.format(date));
                } else {
                    xItem_weight.add("");
                }
            } catch (ParseException e) {
                // A timestamp that cannot be parsed only prints the stack trace, so no label is
                // added for that record and the list ends up one entry shorter.
                e.printStackTrace();
            }
        }
        // Padding runs only when the list is short; 9 records keep 9 labels. The do-while can test
        // with != because it starts below six and adds one label at a time.
        if (xItem_weight.size() < MIN_X_POINTS) {
            do {
                xItem_weight.add("");
            } while (xItem_weight.size() != MIN_X_POINTS);
        }

        for (int j = info.getArmL() == null ? -1 : info.getArmL().size() - 1; j >= 0; j--) {
            Date date = null;
            try {
                date = format1.parse(info.getArmL().get(j).getCreateTime());
                if (j == 0 || j == info.getArmL().size() - 1) {
                    xItem_arms.add(format2.format(date));
                } else {
                    xItem_arms.add("");
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (xItem_arms.size() < MIN_X_POINTS) {
            do {
                xItem_arms.add("");
            } while (xItem_arms.size() != MIN_X_POINTS);
        }

        for (int j = info.getBust() == null ? -1 : info.getBust().size() - 1; j >= 0; j--) {
            Date date = null;
            try {
                date = format1.parse(info.getBust().get(j).getCreateTime());
                if (j == 0 || j == info.getBust().size() - 1) {
                    xItem_bust.add(format2.format(date));
                } else {
                    xItem_bust.add("");
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (xItem_bust.size() < MIN_X_POINTS) {
            do {
                xItem_bust.add("");
            } while (xItem_bust.size() != MIN_X_POINTS);
        }

        for (int j = info.getAbdominal() == null ? -1 : info.getAbdominal().size() - 1; j >= 0; j--) {
            Date date = null;
            try {
                date = format1.parse(info.getAbdominal().get(j).getCreateTime());
                if (j == 0 || j == info.getAbdominal().size() - 1) {
                    xItem_abd.add(format2.format(date));
                } else {
                    xItem_abd.add("");
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (xItem_abd.size() < MIN_X_POINTS) {
            do {
                xItem_abd.add("");
            } while (xItem_abd.size() != MIN_X_POINTS);
        }

        for (int j = info.getHip() == null ? -1 : info.getHip().size() - 1; j >= 0; j--) {
            Date date = null;
            try {
                date = format1.parse(info.getHip().get(j).getCreateTime());
                if (j == 0 || j == info.getHip().size() - 1) {
                    xItem_bottom.add(format2.format(date));
                } else {
                    xItem_bottom.add("");
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (xItem_bottom.size() < MIN_X_POINTS) {
            do {
                xItem_bottom.add("");
            } while (xItem_bottom.size() != MIN_X_POINTS);
        }

        for (int j = info.getThighL() == null ? -1 : info.getThighL().size() - 1; j >= 0; j--) {
            Date date = null;
            try {
                date = format1.parse(info.getThighL().get(j).getCreateTime());
                if (j == 0 || j == info.getThighL().size() - 1) {
                    xItem_leg.add(format2.format(date));
                } else {
                    xItem_leg.add("");
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (xItem_leg.size() < MIN_X_POINTS) {
            do {
                xItem_leg.add("");
            } while (xItem_leg.size() != MIN_X_POINTS);
        }

        for (int j = info.getHeight() == null ? -1 : info.getHeight().size() - 1; j >= 0; j--) {
            Date date = null;
            try {
                date = format1.parse(info.getHeight().get(j).getCreateTime());
                if (j == 0 || j == info.getHeight().size() - 1) {
                    xItem_height.add(format2.format(date));
                } else {
                    xItem_height.add("");
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (xItem_height.size() < MIN_X_POINTS) {
            do {
                xItem_height.add("");
            } while (xItem_height.size() != MIN_X_POINTS);
        }
    }


    /**
     * Wires the title bar, then fills each x list with six blank labels so the first render has
     * axes before any response arrives.
     */
    private void initView() {
        test = (LinearLayout) findViewById(R.id.test);
        test2 = (LinearLayout) findViewById(R.id.test2);
        lvContent = (ListView) findViewById(R.id.lv_content);
        // Both title buttons use this activity as their click listener, and onClick tells them
        // apart by id.
        findViewById(R.id.base_title_blue_back).setOnClickListener(this);
        findViewById(R.id.base_title_blue_more).setOnClickListener(this);
        findViewById(R.id.base_title_blue_more).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.base_title_blue_name)).setText("身体数据分析");

        xItem_weight = new ArrayList<>();
        xItem_arms = new ArrayList<>();
        xItem_bust = new ArrayList<>();
        xItem_abd = new ArrayList<>();
        xItem_bottom = new ArrayList<>();
        xItem_leg = new ArrayList<>();
        xItem_height = new ArrayList<>();
        for (int k = 0; k < MIN_X_POINTS; k++) {
            xItem_weight.add("");
            xItem_arms.add("");
            xItem_bust.add("");
            xItem_abd.add("");
            xItem_bottom.add("");
            xItem_leg.add("");
            xItem_height.add("");
        }

        // The placeholder adapter comes after the x lists exist, because initDraw reads them while
        // the row is drawn.
        initAdapter();
    }

    /**
     * Shows one row built from an InfoBean with nothing set. For every list that bean reports as
     * null, the text reads 0 and the chart draws a single gray zero point.
     */
    private void initAdapter() {
        BodyListRes bean = new BodyListRes();
        BodyListRes.InfoBean infoBean = new BodyListRes.InfoBean();
        bean.setInfo(infoBean);
        ContentAdapter contentAdapter = new ContentAdapter(bean);
        lvContent.setAdapter(contentAdapter);
    }



    /**
     * 找出List中最大的Float元素
     */
    private float findMax(List<Float> array) {
        // An empty list yields 10 as a default and a single value yields itself; otherwise a
        // linear scan runs, e.g. [62.0, 65.5, 64.0] gives 65.5.
        float max;
        if (array.size() <= 0) {
            max = 10;
        } else if (array.size() == 1) {
            max = array.get(0);
        } else {
            max = array.get(0);
            for (int i = 0; i < array.size(); i++) {
                if (array.get(i) > max) {
                    max = array.get(i);
                }
            }
        }
        return max;
    }

    /**
     * Back closes this screen. The more button opens HealthDataActivity on top of it, leaving this
     * screen in the back stack.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_title_blue_back:
                finish();
                break;
            case R.id.base_title_blue_more:
                startActivity(new Intent(this, HealthDataActivity.class));
                break;
        }
    }

    /**
     * 列表
     *
     */
    class ContentAdapter extends BaseAdapter {

        /**
         * Response shown by the single row; getItem returns it for any position.
         */
        private BodyListRes bean;

        public ContentAdapter(BodyListRes bean) {
            this.bean = bean;
        }

        /**
         * The list always has exactly one row, which holds all the measurement blocks.
         */
        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public Object getItem(int i) {
            return bean;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * A fresh row is inflated and bound on every call, and the recycled view passed in is not
         * used. Text values come from element 0 of each list, or "0" when the list is null; e.g. a
         * weight record with content "65.5" shows as 体重：65.5kg. initDraw then fills the charts.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View inflate = LayoutInflater.from(BodyDataAnalysisActivity.this)
                    .inflate(R.layout.item_body_datd_tab, viewGroup,false);
            ViewHolder holder = new ViewHolder(inflate);

            // Every block below reads this one info bean. A null list gives the "0" default text,
            // and the units (kg for weight, cm for the rest) are appended to the value.
            BodyListRes.InfoBean info = bean.getInfo();
            //体重
            String weightContent = "0";
            if (info.getWeight() == null) {
                weightContent = "0";
            } else {
                weightContent = info.getWeight().get(0).getBodyreportitemContent();
            }
            holder.tvWeight.setText("体重：" + weightContent + "kg");

            //左臂围
            String leftArmsContent = "0";
            if (info.getArmL() == null) {
                leftArmsContent = "0";
            } else {
                leftArmsContent = info.getArmL().get(0).getBodyreportitemContent();
            }
            holder.tvArmsLeft.setText("臂围(左)：" + leftArmsContent + "cm");

            //右臂围
            String rightArmContent = "0";
            if (info.getArmR() == null) {
                rightArmContent = "0";
            } else {
                rightArmContent = info.getArmR().get(0).getBodyreportitemContent();
            }
            holder.tvArmsRight.setText("臂围(右)：" + rightArmContent + "cm");

            //胸围
            String bustContent = "0";
            if (info.getBust() == null) {
                bustContent = "0";
            } else {
                bustContent = info.getBust().get(0).getBodyreportitemContent();
            }
            holder.tvBust.setText("胸围：" + bustContent + "cm");

            //腹围
            String abdContent = "0";
            if (info.getAbdominal() == null) {
                abdContent = "0";
            } else {
                abdContent = info.getAbdominal().get(0).getBodyreportitemContent();
            }
            holder.tvAdb.setText("腹围：" + abdContent + "cm");

            //臀围
            String bottomContent = "0";
            if (info.getHip() == null) {
                bottomContent = "0";
            } else {
                bottomContent = info.getHip().get(0).getBodyreportitemContent();
            }
            holder.tvBottom.setText("臀围：" + bottomContent + "cm");

            //左腿围
            String leftLegContent = "0";
            if (info.getThighL() == null) {
                leftLegContent = "0";
            } else {
                leftLegContent = info.getThighL().get(0).getBodyreportitemContent();
            }
            holder.tvLegLeft.setText("腿围(左)：" + leftLegContent + "cm");

            //右腿围
            String rightLegContent = "0";
            if (info.getThighR() == null) {
                rightLegContent = "0";
            } else {
                rightLegContent = info.getThighR().get(0).getBodyreportitemContent();
            }
            holder.tvLegRight.setText("腿围(右)：" + rightLegContent + "cm");

            //身高
            String heightContent = "0";
            if (info.getHeight() == null) {
                heightContent = "0";
            } else {
                heightContent = info.getHeight().get(0).getBodyreportitemContent();
            }
            holder.tvHeight.setText("身高：" + heightContent + "cm");

            //奶off
            String milkoffContent = "0";
            if (info.getMilkwai() != null) {
                milkoffContent = info.getMilkwai().get(0).getBodyreportitemContent();
            }

            // Charts are drawn after the text, using the x lists now stored in the activity, so
            // they reflect the latest dealX run or the initView placeholders.
            initDraw(holder, info);

            return inflate;
        }

        /**
         * For each measurement, converts the record contents to floats in reverse index order,
         * matching dealX so value k lines up with label k, and finds the y maximum. Text that
         * Float.parseFloat rejects becomes 0. A null list gives one 0 point with maximum 1, and
         * its chart gets a gray shade with a white line; a list with data gets that chart's own
         * colors.
         */
        private void initDraw(ViewHolder holder, BodyListRes.InfoBean res) {
            //体重
            float yMax_weight;
            yItem_weight = new ArrayList<>();
            // Example: contents ["65.5","64.0","63.2"] at indices 0..2 produce [63.2, 64.0, 65.5],
            // and findMax returns 65.5.
            if (res.getWeight() != null) {
                for (int j = res.getWeight().size() - 1; j >= 0; j--) {
                    String weightContent = res.getWeight().get(j).getBodyreportitemContent();
                    Float weight_float = 0.0f;
                    try {
                        weight_float = Float.parseFloat(weightContent);
                    } catch (Exception e) {
                        weight_float = 0.0f;
                    }
                    yItem_weight.add(weight_float);
                }
                yMax_weight = findMax(yItem_weight);
            } else {
                // Without data the axis top is fixed at 1, and one 0 point is added so the chart
                // has a value to draw.
                yMax_weight = 1f;
                yItem_weight.add(0f);
            }

            //左臂围、右臂围
            float yMax_arms_left, yMax_arms_right;
            // The left and right arms are separate series on one chart, and each has its own
            // fallback.
            yItem_arms_left = new ArrayList<>();
            yItem_arms_right = new ArrayList<>();
            if (res.getArmL() != null) {
                for (int j = res.getArmL().size() - 1; j >= 0; j--) {
                    String leftArmsContent = res.getArmL().get(j).getBodyreportitemContent();
                    Float leftArm_float = 0.0f;
                    try {
                        leftArm_float = Float.parseFloat(leftArmsContent);
                    } catch (Exception e) {
                        leftArm_float = 0.0f;
                    }
                    yItem_arms_left.add(leftArm_float);
                }
                yMax_arms_left = findMax(yItem_arms_left);
            } else {
                yMax_arms_left = 1f;
                yItem_arms_left.add(0f);
            }
            if (res.getArmR() != null) {
                for (int j = res.getArmR().size() - 1; j >= 0; j--) {
                    String rightArmContent = res.getArmR().get(j).getBodyreportitemContent();
                    Float rightArm_float = 0.0f;
                    try {
                        rightArm_float = Float.parseFloat(rightArmContent);
                    } catch (Exception e) {
                        rightArm_float = 0.0f;
                    }
                    yItem_arms_right.add(rightArm_float);
                }
                yMax_arms_right = findMax(yItem_arms_right);
            } else {
                yMax_arms_right = 1f;
                yItem_arms_right.add(0f);
            }

            //胸围
            float yMax_bust;
            yItem_bust = new ArrayList<>();
            if (res.getBust() != null) {
                for (int j = res.getBust().size() - 1; j >= 0; j--) {
                    String bustContent = res.getBust().get(j).getBodyreportitemContent();
                    Float bustContent_float = 0.0f;
                    try {
                        bustContent_float = Float.parseFloat(bustContent);
                    } catch (Exception e) {
                        bustContent_float = 0.0f;
                    }
                    yItem_bust.add(bustContent_float);
                }
                yMax_bust = findMax(yItem_bust);
            } else {
                yMax_bust = 1f;
                yItem_bust.add(0f);
            }

            //腹围
            float yMax_abd;
            yItem_abd = new ArrayList<>();
            if (res.getAbdominal() != null) {
                for (int j = res.getAbdominal().size() - 1; j >= 0; j--) {
                    String abdContent = res.getAbdominal().get(j).getBodyreportitemContent();
                    Float abdContent_float = 0.0f;
                    try {
                        abdContent_float = Float.parseFloat(abdContent);
                    } catch (Exception e) {
                        abdContent_float = 0.0f;
                    }
                    yItem_abd.add(abdContent_float);
                }
                yMax_abd = findMax(yItem_abd);
            } else {
                yMax_abd = 1f;
                yItem_abd.add(0f);
            }

            //臀围
            float yMax_bottom;
            yItem_bottom = new ArrayList<>();
            if (res.getHip() != null) {
                for (int j = res.getHip().size() - 1; j >= 0; j--) {
                    String bottomContent = res.getHip().get(j).getBodyreportitemContent();
                    Float bottomContent_float = 0.0f;
                    try {
                        bottomContent_float = Float.parseFloat(bottomContent);
                    } catch (Exception e) {
                        bottomContent_float = 0.0f;
                    }
                    yItem_bottom.add(bottomContent_float);
                }
                yMax_bottom = findMax(yItem_bottom);
            } else {
                yMax_bottom = 1f;
                yItem_bottom.add(0f);
            }

            //左腿围、右腿围
            float yMax_legs_left, yMax_legs_right;
            yItem_leg_left = new ArrayList<>();
            if (res.getThighL() != null) {
                for (int j = res.getThighL().size() - 1; j >= 0; j--) {
                    String leftLegContent = res.getThighL().get(j).getBodyreportitemContent();
                    Float leftLegContent_float = 0.0f;
                    try {
                        leftLegContent_float = Float.parseFloat(leftLegContent);
                    } catch (Exception e) {
                        leftLegContent_float = 0.0f;
                    }
                    yItem_leg_left.add(leftLegContent_float);
                }
                yMax_legs_left = findMax(yItem_leg_left);
            } else {
                yMax_legs_left = 1f;
                yItem_leg_left.add(0f);
            }
            yItem_leg_right = new ArrayList<>();
            if (res.getThighR() != null) {
                for (int j = res.getThighR().size() - 1; j >= 0; j--) {
                    String rightLegContent = res.getThighR().get(j).getBodyreportitemContent();
                    Float rightLegContent_float = 0.0f;
                    try {
                        rightLegContent_float = Float.parseFloat(rightLegContent);
                    } catch (Exception e) {
                        rightLegContent_float = 0.0f;
                    }
                    yItem_leg_right.add(rightLegContent_float);
                }
                yMax_legs_right = findMax(yItem_leg_right);
            } else {
                yMax_legs_right = 1f;
                yItem_leg_right.add(0f);
            }

            //身高
            float yMax_height;
            yItem_height = new ArrayList<>();
            if (res.getHeight() != null) {
                for (int j = res.getHeight().size() - 1; j >= 0; j--) {
                    String heightContent = res.getHeight().get(j).getBodyreportitemContent();
                    Float heightContent_float = 0.0f;
                    try {
                        heightContent_float = Float.parseFloat(heightContent);
                    } catch (Exception e) {
                        heightContent_float = 0.0f;
                    }
                    yItem_height.add(heightContent_float);
                }
                yMax_height = findMax(yItem_height);
            } else {
                yMax_height = 1f;
                yItem_height.add(0f);
            }

            // ******************体重******************
            holder.lineChartWeight.setXItem(xItem_weight);
            // Labels, values and y maximum are handed to the chart together. The label list comes
            // from dealX or from the six blanks set in initView.
            holder.lineChartWeight.setYItem1(yItem_weight);
            holder.lineChartWeight.setMaxYValue(yMax_weight);
            // The shade color shows whether the series had data: gray for a null list, otherwise a
            // fixed color for each chart.
            if (res.getWeight() == null) {
                holder.lineChartWeight.setShadeColorPaint1(Color.GRAY);
                holder.lineChartWeight.setColor1(Color.WHITE);
            } else {
                holder.lineChartWeight.setShadeColorPaint1("#92d7f8");
                holder.lineChartWeight.setColor1(Color.WHITE);
            }

            // ******************臂围******************
            holder.lineChartArms.setXItem(xItem_arms);
            // Series 1 is the left arm and series 2 the right, drawn on one axis.
            holder.lineChartArms.setYItem1(yItem_arms_left);
            holder.lineChartArms.setYItem2(yItem_arms_right);
            // The shared axis takes the larger of the two maxima, e.g. left 30.5 and right 31.0
            // give 31.0.
            holder.lineChartArms.setMaxYValue(yMax_arms_left >= yMax_arms_right ? yMax_arms_left : yMax_arms_right);//设定y坐标最大值
            if (res.getArmL() == null) {
                holder.lineChartArms.setShadeColorPaint1(Color.GRAY);
                holder.lineChartArms.setColor1(Color.WHITE);
            } else {
                holder.lineChartArms.setShadeColorPaint1("#fbd19f");
                holder.lineChartArms.setColor1(Color.YELLOW);
            }
            if (res.getArmR() == null) {
                holder.lineChartArms.setShadeColorPaint2(Color.GRAY);
                holder.lineChartArms.setColor2(Color.WHITE);
            } else {
                holder.lineChartArms.setShadeColorPaint2("#97005E");
                holder.lineChartArms.setColor2(Color.CYAN);
            }

            // ******************胸围******************
            holder.lineChartBust.setXItem(xItem_bust);
            holder.lineChartBust.setYItem1(yItem_bust);
            holder.lineChartBust.setMaxYValue(yMax_bust);
            if (res.getBust() == null) {
                holder.lineChartBust.setShadeColorPaint1(Color.GRAY);
                holder.lineChartBust.setColor1(Color.WHITE);
            } else {
                holder.lineChartBust.setShadeColorPaint1("#a7dcec");
                holder.lineChartBust.setColor1(Color.WHITE);
            }

            // ******************腹围******************
            holder.lineChartAbd.setXItem(xItem_abd);
            holder.lineChartAbd.setYItem1(yItem_abd);
            holder.lineChartAbd.setMaxYValue(yMax_abd);
            if (res.getAbdominal() == null) {
                holder.lineChartAbd.setShadeColorPaint1(Color.GRAY);
                holder.lineChartAbd.setColor1(Color.WHITE);
            } else {
                holder.lineChartAbd.setShadeColorPaint1("#08ccf4");
                holder.lineChartAbd.setColor1(Color.WHITE);
            }

            // ******************臀围******************
            holder.lineChartBottom.setXItem(xItem_bottom);
            holder.lineChartBottom.setYItem1(yItem_bottom);
            holder.lineChartBottom.setMaxYValue(yMax_bottom);
            if (res.getHip() == null) {
                holder.lineChartBottom.setShadeColorPaint1(Color.GRAY);
                holder.lineChartBottom.setColor1(Color.WHITE);
            } else {
                holder.lineChartBottom.setShadeColorPaint1("#a3c4ed");
                holder.lineChartBottom.setColor1(Color.WHITE);
            }

            // ******************腿围******************
            holder.lineChartLegs.setXItem(xItem_leg);
            holder.lineChartLegs.setYItem1(yItem_leg_left);
            holder.lineChartLegs.setYItem2(yItem_leg_right);
            // Same rule as the arm chart: the axis top is the larger of the left and right thigh
            // maxima.
            holder.lineChartLegs.setMaxYValue(yMax_legs_left >= yMax_legs_right ? yMax_legs_left : yMax_legs_right);//设定y坐标最大值
            if (res.getThighL() == null) {
                holder.lineChartLegs.setShadeColorPaint1(Color.GRAY);
                holder.lineChartLegs.setColor1(Color.WHITE);
            } else {
                holder.lineChartLegs.setShadeColorPaint1("#a1cf75");
                holder.lineChartLegs.setColor1(Color.YELLOW);
            }
            if (res.getThighR() == null) {
                holder.lineChartLegs.setShadeColorPaint2(Color.GRAY);
                holder.lineChartLegs.setColor2(Color.WHITE);
            } else {
                holder.lineChartLegs.setShadeColorPaint2("#166731");
                holder.lineChartLegs.setColor2(Color.CYAN);
            }

            // ******************身高******************
            holder.lineChartHeight.setXItem(xItem_height);
            holder.lineChartHeight.setYItem1(yItem_height);
            holder.lineChartHeight.setMaxYValue(yMax_height);
            if (res.getHeight() == null) {
                holder.lineChartHeight.setShadeColorPaint1(Color.GRAY);
                holder.lineChartHeight.setColor1(Color.WHITE);
            } else {
                holder.lineChartHeight.setShadeColorPaint1("#6ecaf3");
                holder.lineChartHeight.setColor1(Color.WHITE);
            }
        }


        /**
         * Holds the text fields and charts of the single row; every annotated id must exist in
         * item_body_datd_tab.
         */
        class ViewHolder {
            @BindView(R.id.tv_weight)
            TextView tvWeight;
            @BindView(R.id.lineChart_weight)
            LineChartView lineChartWeight;
            @BindView(R.id.tv_arms_left)
            TextView tvArmsLeft;
            @BindView(R.id.tv_arms_right)
            TextView tvArmsRight;
            @BindView(R.id.lineChart_arms)
            LineChartView lineChartArms;
            @BindView(R.id.tv_bust)
            TextView tvBust;
            @BindView(R.id.lineChart_bust)
            LineChartView lineChartBust;
            @BindView(R.id.tv_adb)
            TextView tvAdb;
            @BindView(R.id.lineChart_abd)
            LineChartView lineChartAbd;
            @BindView(R.id.tv_bottom)
            TextView tvBottom;
            @BindView(R.id.lineChart_bottom)
            LineChartView lineChartBottom;
            @BindView(R.id.tv_leg_left)
            TextView tvLegLeft;
            @BindView(R.id.tv_leg_right)
            TextView tvLegRight;
            @BindView(R.id.lineChart_legs)
            LineChartView lineChartLegs;
            @BindView(R.id.tv_height)
            TextView tvHeight;
            @BindView(R.id.lineChart_height)
            LineChartView lineChartHeight;

            /**
             * ButterKnife.bind fills the annotated fields through the matching _ViewBinding class,
             * which throws if any id is missing from view.
             */
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Posts a body-list request with the user token read from shared preferences, or an empty
     * token if none is stored. Only code 1 counts as success: the JSON is parsed into bodyListRes,
     * and if it has an info block, the labels are rebuilt and a new adapter is set. Any other
     * code, a missing info block or an error leaves the placeholder row on screen.
     */
    private void bodyListPost() {

        BodyListReq req = new BodyListReq();
        req.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));
        HttpUtil.post(BodyDataAnalysisActivity.this, "https://api.example/BodyAnaly/bodyList", req, new HttpUtil.HttpUtilInterface() {
            @Override
            public void onSuccess(int code, String result, int id) {
                if (code == 1) {
                    bodyListRes = new Gson().fromJson(result, BodyListRes.class);
                    if (bodyListRes.getInfo() != null) {
                        // dealX must run before the adapter is set, because the new adapter's
                        // initDraw reads the x lists that dealX replaces.
                        dealX();
                        lvContent.setAdapter(new ContentAdapter(bodyListRes));
                    }

                }
            }

            // Failures are ignored, so the screen keeps whatever adapter it already had.
            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }
}
