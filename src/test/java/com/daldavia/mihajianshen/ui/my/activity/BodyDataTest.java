/*
 * Checks the body data screens. The analysis screen shows the latest value of each measure and a
 * line chart per measure, whose points, labels and maximum are read by reflection. Its more button
 * leads to the record list, and the list's second row opens one record's details. The second test
 * blanks the name of one measure in every record on the server and checks that the other measures
 * still show, with that one at 0.
 */
package com.daldavia.mihajianshen.ui.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.daldavia.mihajianshen.AppTest;
import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.view.LineChartView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Body data: the analysis charts each measure's history; the latest record shows its measurements. */
public class BodyDataTest extends AppTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void analysisChartsEachMeasureAndTheLatestRecordShowsItsMeasurements() {
        loginMember();
        BodyDataAnalysisActivity analysis = start(BodyDataAnalysisActivity.class, new Intent());
        settle();

        assertEquals("体重：70.6kg", text(analysis, R.id.tv_weight));
        assertEquals("臂围(右)：33.6cm", text(analysis, R.id.tv_arms_right));
        LineChartView weight = analysis.findViewById(R.id.lineChart_weight);
        // yItem1 holds 12 points, oldest first: 75, then 74.6, ending at the latest value, 70.6.
        List<Float> ys = ReflectionHelpers.getField(weight, "yItem1");
        assertEquals(12, ys.size());
        assertEquals(Arrays.asList(75f, 74.6f), ys.subList(0, 2));
        assertEquals(70.6f, ys.get(11), 0f);
        // maxYValue is the largest point, 75.
        assertEquals(75f, (float) ReflectionHelpers.getField(weight, "maxYValue"), 0f);
        List<String> xs = ReflectionHelpers.getField(weight, "xItem");
        // The first and last x labels carry dates, while the second label is empty.
        assertEquals(Arrays.asList("2018.03.05", "", "2018.08.06"), Arrays.asList(xs.get(0), xs.get(1), xs.get(11)));
        LineChartView legs = analysis.findViewById(R.id.lineChart_legs);
        // The legs chart's yItem2 ends at 56.6, which is also its maximum.
        assertEquals(56.6f, ReflectionHelpers.<List<Float>>getField(legs, "yItem2").get(11), 0f);
        assertEquals(56.6f, (float) ReflectionHelpers.getField(legs, "maxYValue"), 0f);

        click(analysis, R.id.base_title_blue_more);
        HealthDataActivity list = start(waitForStarted(analysis));
        settle();
        ((ListView) list.findViewById(R.id.data_lv)).getChildAt(1).performClick();
        BodyDataActivity body = start(waitForStarted(list));
        settle();
        assertEquals("健身达人", text(body, R.id.body_data_name));
        assertEquals("男", text(body, R.id.body_data_sex));
        assertEquals("2018-08-06 18:45:00", text(body, R.id.body_data_time));
        assertEquals("身高:175", text(body, R.id.height));
        assertEquals("腰围：81.4", text(body, R.id.abd));
        assertEquals("腿围(左)：56.1", text(body, R.id.legs_left));
    }

    @Test
    public void aMeasureNeverTakenLeavesTheOthersShown() {
        loginMember();
        for (JsonObject record : server.state().table("bodyRecords")) {
            for (JsonElement d : record.getAsJsonArray("detail")) {
                // Only the measure's name is emptied and its values stay, so no record keeps a
                // "臀围" entry.
                if ("臀围".equals(d.getAsJsonObject().get("name").getAsString())) d.getAsJsonObject().addProperty("name", "");
            }
        }
        BodyDataAnalysisActivity analysis = start(BodyDataAnalysisActivity.class, new Intent());
        settle();
        assertEquals("体重：70.6kg", text(analysis, R.id.tv_weight));
        assertEquals("臀围：0cm", text(analysis, R.id.tv_bottom));
    }
}
