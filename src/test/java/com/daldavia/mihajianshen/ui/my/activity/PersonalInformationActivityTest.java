/*
 * Starts from the main screen's "my" tab and opens the profile. It is edited there and saved to
 * the stub server, with a blank nickname refused first. After a resume the saved age and weight
 * are read back into preferences. The photo flow is then played out: gallery pick, crop, upload. A
 * fake gallery cursor and a file written in the crop app's place stand in for the outside apps.
 */
package com.daldavia.mihajianshen.ui.my.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.daldavia.mihajianshen.AppTest;
import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.ui.MainActivity;
import com.daldavia.mihajianshen.utils.SharedPreferencesUtil;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import okhttp3.Request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The member's profile: opened from the "my" tab, edited and saved; the photo set from the tab. */
public class PersonalInformationActivityTest extends AppTest {

    @Test
    public void profileIsSavedAndThePhotoUploaded() throws Exception {
        loginMember();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Index 4 selects the "my" tab, whose views hold the phone and picture entries.
        main.setIndex(4);
        settle();

        click(main, R.id.my_phone);
        PersonalInformationActivity profile = start(shadowOf(main).getNextStartedActivity());
        click(profile, R.id.personal_title_editor);
        // The editor is on, and a blank nickname must stop the save with a toast.
        type(profile, R.id.personal_et_nickname, "");
        click(profile, R.id.personal_save);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());

        type(profile, R.id.personal_et_nickname, "跑步达人");
        // Choosing female saves sex as "0".
        click(profile, R.id.personal_rl_girl);
        pick(profile, R.id.personal_tv_age, 10);     // 20岁
        // Weight index 35 is 65 kg, and the server stores it as 65000, a thousandfold.
        pick(profile, R.id.personal_tv_weight, 35);  // 65kg
        click(profile, R.id.personal_save);
        settle();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(profile.isFinishing());
        JsonObject member = server.state().memberByMobile(PHONE);
        assertEquals("跑步达人", member.get("nickname").getAsString());
        assertEquals("0", member.get("sex").getAsString());
        assertEquals("65000", member.get("weight").getAsString());

        // Resume makes the tab reload the profile and store age and weight in preferences.
        controller.pause().resume();
        settle();
        assertEquals("20", SharedPreferencesUtil.getPrefString("userAge", ""));
        assertEquals("65", SharedPreferencesUtil.getPrefString("userWeight", ""));

        click(main, R.id.my_picture);
        // The photo dialog's tv_location entry asks the gallery with ACTION_PICK.
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.tv_location).performClick();
        ShadowActivity.IntentForResult pickIntent = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pickIntent.intent.getAction());
        // the gallery answers a picture whose file path its provider tells
        Uri picked = Uri.parse("content://com.example.gallery/images/7");
        RoboCursor gallery = new RoboCursor();
        gallery.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DATA));
        gallery.setResults(new Object[][]{{"/sdcard/DCIM/7.jpg"}});
        // The content resolver answers a query on the picked URI with this cursor. The app reads
        // the file path from its DATA column.
        shadowOf(main.getContentResolver()).setCursor(picked, gallery);
        shadowOf(main).receiveResult(pickIntent.intent, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        // The crop request is built on a file URI of the path the gallery reported.
        assertEquals(Uri.parse("file:///sdcard/DCIM/7.jpg"), crop.getData());
        // the crop app writes the cut picture where it was asked to
        File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        cropped.getParentFile().mkdirs();
        byte[] photo = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        Files.write(cropped.toPath(), photo);
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, null);
        settle();
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        String avatar = SharedPreferencesUtil.getPrefString("avatar", "");
        // Fetching the stored avatar URL must return exactly the bytes written for the crop.
        assertArrayEquals(photo, client.newCall(new Request.Builder().url(avatar).build()).execute().body().bytes());

        controller.pause().resume();
        settle();
        // Reloading the profile keeps the uploaded avatar URL.
        assertEquals(avatar, SharedPreferencesUtil.getPrefString("avatar", ""));
    }

    /** Opens the value's picker and takes its item at index. */
    private static void pick(Activity activity, int id, int index) {
        click(activity, id);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(picker).clickOnItem(index);
    }
}
