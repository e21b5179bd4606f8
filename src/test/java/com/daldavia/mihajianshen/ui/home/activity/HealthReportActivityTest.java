/*
 * Opens the health report from the home tab as a logged-in member, reads six figures in one pass
 * and compares them in order with the member's values. For example, height 175 cm and weight 70.0
 * kg give a body-mass index of 70 / 1.75² ≈ 22.9.
 */
package com.daldavia.mihajianshen.ui.home.activity;

import android.content.Intent;
import android.widget.TextView;

import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.ui.MainActivity;
import com.daldavia.mihajianshen.ui.home.HomeAppTest;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class HealthReportActivityTest extends HomeAppTest {

    @Test
    public void reportShowsTheMembersFigures() {
        loginMember();
        MainActivity main = start(MainActivity.class, new Intent());
        settle();
        click(main, R.id.home_ll_health);
        HealthReportActivity report = start(shadowOf(main).getNextStartedActivity());
        settle();
        String[] shown = new String[6];
        // ids and the expected list line up index by index, and shown has room for all six.
        int[] ids = {R.id.health_report_height, R.id.health_report_weight, R.id.health_report_ideal_weight,
                R.id.health_report_ideal_weight_status, R.id.health_report_ideal_weight_build_index, R.id.health_report_ideal_weight_fat_rate};
        for (int i = 0; i < ids.length; i++) {
            shown[i] = ((TextView) report.findViewById(ids[i])).getText().toString();
        }
        assertEquals(Arrays.asList("175cm", "70.0kg", "66.5kg", "正常", "22.9", "17.7%"), Arrays.asList(shown));
    }
}
