/*
 * Follows a coach's page to its comment list and on to the write-comment form, each screen started
 * from the intent captured with shadowOf. It reads the first comment row through
 * PrivateLessonsTest.row, then picks a rating, types text, and checks the toasts raised by the
 * enter key and by the submit button.
 */
package com.daldavia.mihajianshen.ui.home.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.daldavia.mihajianshen.AppTest;
import com.daldavia.mihajianshen.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import fj.edittextcount.lib.FJEditTextCount;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Comments: the comment list of a coach and the form that writes one. */
public class CommentsTest extends AppTest {

    @Test
    public void listsCommentsAndWritesOne() {
        CoachDetailsActivity coach = start(CoachDetailsActivity.class, new Intent());
        click(coach, R.id.coach_details_comment);
        CommitListActivity comments = start(shadowOf(coach).getNextStartedActivity());
        ListView list = (ListView) comments.findViewById(R.id.commit_listview);
        // row lays the list out at 480 by 2000 pixels and skips one header child, so this is the
        // first comment.
        View first = PrivateLessonsTest.row(list, 0);
        // Two extra adapter entries surround the ten comments and are taken off the count.
        assertEquals(10, list.getAdapter().getCount() - 2);
        assertEquals("阿强", ((TextView) first.findViewById(R.id.commit_name)).getText().toString());
        assertEquals("好评", ((TextView) first.findViewById(R.id.commit_level_txt)).getText().toString());

        click(comments, R.id.commit_tv);
        CommitCommitActivity write = start(shadowOf(comments).getNextStartedActivity());
        click(write, R.id.close_3);
        assertEquals("满意", ((TextView) write.findViewById(R.id.close_txt)).getText().toString());
        // The text field is the first child of the FJEditTextCount.
        EditText text = (EditText) ((FJEditTextCount) write.findViewById(R.id.pjEdit)).getChildAt(0);
        text.setText("教练很专业");
        // Only an ACTION_DOWN enter is dispatched, and the toast is expected from that event
        // alone.
        text.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("发表评论", ShadowToast.getTextOfLatestToast());
        click(write, R.id.commit_tv);
        assertEquals("发布", ShadowToast.getTextOfLatestToast());
    }
}
