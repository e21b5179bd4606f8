/*
 * Robolectric test of the my tab, which is index 4 of MainActivity. It logs a member in and checks
 * the phone, balance, stored avatar path, loaded picture and message icon. It then marks that
 * member VIP in the test server's state and enters the tab again to see the grade badge replace
 * the join button. Finally it clicks every entry and checks which activity each click starts.
 */
package com.daldavia.mihajianshen.ui.my.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.daldavia.mihajianshen.AppTest;
import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.ui.MainActivity;
import com.daldavia.mihajianshen.ui.my.activity.BodyDataAnalysisActivity;
import com.daldavia.mihajianshen.ui.my.activity.ConsumptionRecordActivity;
import com.daldavia.mihajianshen.ui.my.activity.MessageCenterActivity;
import com.daldavia.mihajianshen.ui.my.activity.MyCouponsListActivity;
import com.daldavia.mihajianshen.ui.my.activity.MyPrizeListActivity;
import com.daldavia.mihajianshen.ui.my.activity.MyQRCodeActivity;
import com.daldavia.mihajianshen.ui.my.activity.MyRedEnvelopeListActivity;
import com.daldavia.mihajianshen.ui.my.activity.NewJoinVipActivity;
import com.daldavia.mihajianshen.ui.my.activity.PayActivity;
import com.daldavia.mihajianshen.ui.my.activity.PersonalInformationActivity;
import com.daldavia.mihajianshen.ui.my.activity.RenewVIPActivity;
import com.daldavia.mihajianshen.ui.my.activity.SettingActivity;
import com.daldavia.mihajianshen.ui.my.activity.TrainingDataActivity;
import com.daldavia.mihajianshen.utils.SharedPreferencesUtil;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "my" tab of the main screen. */
public class MyFragmentTest extends AppTest {

    @Test
    public void myTabShowsTheMemberAndOpensEachScreen() {
        // Logs in first, because the phone number asserted below is the logged-in member's.
        loginMember();
        MainActivity main = start(MainActivity.class, new Intent());
        // Index 4 selects the my tab.
        main.setIndex(4);
        settle();
        assertEquals(PHONE, text(main, R.id.my_phone));
        assertEquals("500.00", text(main, R.id.my_money));
        // The tab stores the avatar address under the avatar preference. Only the path is checked,
        // so the host part may differ.
        assertTrue(SharedPreferencesUtil.getPrefString("avatar", "").endsWith("/img/avatar/1.png"));
        ImageView picture = main.findViewById(R.id.my_picture);
        // The picture loads asynchronously, so the test waits until the ImageView holds the bitmap
        // drawable that Glide sets once the load is done.
        waitUntil(() -> picture.getDrawable() instanceof GlideBitmapDrawable);
        // getCreatedFromResId gives the drawable resource the icon was set from, here the selected
        // message icon.
        assertEquals(R.mipmap.my_title_message_selected, shadowOf(((ImageView) main.findViewById(R.id.my_title_message)).getDrawable()).getCreatedFromResId());
        // A member without VIP sees the join button and no grade badge.
        assertEquals(View.VISIBLE, main.findViewById(R.id.my_tv_become_vip).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.my_iv_vip_grade).getVisibility());

        // The member's JSON in the server state is edited in place. The test relies on leaving the
        // tab with setIndex(0) and returning with setIndex(4) to show the change.
        JsonObject member = server.state().memberByMobile(PHONE);
        member.addProperty("vip", "1");
        member.addProperty("vip_grade_name", "年卡会员");
        main.setIndex(0);
        main.setIndex(4);
        settle();
        assertEquals(View.GONE, main.findViewById(R.id.my_tv_become_vip).getVisibility());
        // The grade name is read as text, so the grade view must be a TextView or text() fails
        // with a ClassCastException.
        assertEquals("年卡会员", text(main, R.id.my_iv_vip_grade));

        // Each row pairs a clickable view id with the activity its click is expected to start.
        Object[][] entries = {
                {R.id.my_tv_become_vip, NewJoinVipActivity.class}, {R.id.my_iv_vip_grade, RenewVIPActivity.class},
                {R.id.my_phone, PersonalInformationActivity.class}, {R.id.my_title_message, MessageCenterActivity.class},
                {R.id.my_ll_coupons, MyCouponsListActivity.class}, {R.id.my_ll_qr_code, MyQRCodeActivity.class},
                {R.id.my_ll_data, BodyDataAnalysisActivity.class}, {R.id.my_ll_message, ConsumptionRecordActivity.class},
                {R.id.my_ll_prize, MyPrizeListActivity.class}, {R.id.my_ll_red_envelope, MyRedEnvelopeListActivity.class},
                {R.id.my_top_up, PayActivity.class}, {R.id.my_ll_training, TrainingDataActivity.class},
                {R.id.my_ll_setting, SettingActivity.class}};
        for (Object[] entry : entries) {
            click(main, (Integer) entry[0]);
            // getNextStartedActivity removes the intent it returns, so each row checks only the
            // activity its own click started. If a click starts nothing, it returns null and the
            // line fails with a NullPointerException.
            assertEquals(((Class<?>) entry[1]).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /**
     * Reads a TextView's text as a String. A view of another type throws ClassCastException, and a
     * missing id throws NullPointerException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
