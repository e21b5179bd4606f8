/*
 * Drives the message center against the stub server's messages table. Opening a message marks it
 * read on the server, and the unread dot goes after the screen resumes. A long press deletes a
 * message after confirmation. A resume after load-more reloads the first page in place of adding
 * to the old rows.
 */
package com.daldavia.mihajianshen.ui.my.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.daldavia.mihajianshen.AppTest;
import com.daldavia.mihajianshen.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The message center: list, read, delete. */
public class MessageCenterActivityTest extends AppTest {

    @Test
    public void messagesAreListedReadAndDeleted() {
        loginMember();
        // Kept as a controller so the screen can be paused and resumed later, which makes it
        // reload.
        ActivityController<MessageCenterActivity> controller = Robolectric.buildActivity(MessageCenterActivity.class).setup();
        MessageCenterActivity center = controller.get();
        settle();
        ListView list = center.findViewById(R.id.message_center_lv);
        assertEquals(Arrays.asList("红包到账", "预约成功", "欢迎加入米哈健身"), ListRows.texts(list, R.id.item_message_title));
        // The newest message, id 3, starts unread, so its dot shows.
        assertEquals(View.VISIBLE, ListRows.rows(list).get(0).findViewById(R.id.item_message_unread).getVisibility());

        // Position 1 is the first data row after the header, message "红包到账".
        list.performItemClick(null, 1, 0);
        MessageDetailedActivity detail = start(shadowOf(center).getNextStartedActivity());
        settle();
        assertEquals("10元红包已放入您的账户。", ((TextView) detail.findViewById(R.id.message_tv_content)).getText().toString());
        assertEquals("1", server.state().find("messages", "id", "3").get("is_read").getAsString());
        // The dot is only hidden after the reload that resume triggers.
        controller.pause().resume();
        settle();
        assertEquals(View.GONE, ListRows.rows(list).get(0).findViewById(R.id.item_message_unread).getVisibility());

        // Position 2 is the second data row, message id 2 "预约成功", which the confirmed delete
        // removes on the server and in the list.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 0);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(server.state().find("messages", "id", "2"));
        assertEquals(Arrays.asList("红包到账", "欢迎加入米哈健身"), ListRows.texts(list, R.id.item_message_title));
    }

    @Test
    public void backAfterLoadMoreListsEachMessageOnce() {
        loginMember();
        // Ten copies of message 1 give 13 messages, more than one page of ten.
        for (int i = 0; i < 10; i++) {
            JsonObject m = server.state().find("messages", "id", "1").deepCopy();
            m.addProperty("id", "x" + i);
            server.state().table("messages").add(m);
        }
        ActivityController<MessageCenterActivity> controller = Robolectric.buildActivity(MessageCenterActivity.class).setup();
        settle();
        ListView list = controller.get().findViewById(R.id.message_center_lv);
        ListRows.loadMore(list);
        settle();
        assertEquals(13, ListRows.rows(list).size());
        controller.pause().resume();
        settle();
        // After resume only the first ten show. The reload replaces the rows, so no message is
        // listed twice.
        assertEquals(10, ListRows.rows(list).size());
    }
}
