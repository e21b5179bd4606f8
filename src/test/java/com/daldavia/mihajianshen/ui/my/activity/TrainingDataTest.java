/*
 * Opens the training-data screen and checks that it lists the member's three sessions. The first
 * row shows its store, its date and time on two lines, and its length in minutes.
 */
package com.daldavia.mihajianshen.ui.my.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.daldavia.mihajianshen.AppTest;
import com.daldavia.mihajianshen.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Training data: the member's sessions, newest first, with their dates and lengths. */
public class TrainingDataTest extends AppTest {

    @Test
    public void listsTheMembersSessionsWithTheirTimes() {
        loginMember();
        TrainingDataActivity activity = start(TrainingDataActivity.class, new Intent());
        settle();
        ListView lv = activity.findViewById(R.id.training_data_lv);
        // The count leaves out the XListView's header and footer.
        assertEquals(3, lv.getAdapter().getCount() - 2);
        // Child 0 is the header, so child 1 is the newest session.
        View first = lv.getChildAt(1);
        assertEquals("米哈健身(文三路店)", ((TextView) first.findViewById(R.id.item_training_data_name)).getText().toString());
        assertEquals("2018-08-06\n19:05", ((TextView) first.findViewById(R.id.item_training_data_time)).getText().toString());
        assertEquals("65分钟", ((TextView) first.findViewById(R.id.training_data_time)).getText().toString());
    }
}
