/*
 * Exercises the knowledge tab, which loads article classes into an XTabLayout and a ViewPager of
 * fragments, each fragment holding an XListView of articles. The helpers reach a tab's list by
 * asking the pager's FragmentStatePagerAdapter for the fragment at that position, then count rows
 * and read titles and the footer. The tests cover paging through a "查看更多" footer and a short class
 * that hides it. They also cover requests made again after network failures, a fragment's title
 * surviving activity recreation, and the article page with its share count.
 */
package com.daldavia.mihajianshen.ui.knowledge;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.daldavia.mihajianshen.AppTest;
import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.dialog.DialogUtils;
import com.daldavia.mihajianshen.ui.MainActivity;
import com.daldavia.mihajianshen.ui.knowledge.activity.KnowledgeDetailedActivity;
import com.daldavia.mihajianshen.ui.knowledge.fragment.KnowledgeFragment;
import com.daldavia.mihajianshen.view.XListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;

import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The knowledge tab: article classes as tabs, each class's articles paged, and an article's page. */
public class KnowledgeTest extends AppTest {

    /**
     * Set by openTab or by the test itself; page reads views from it, so it must be started before
     * page is called.
     */
    private MainActivity main;

    /** The member opens the knowledge tab. */
    private void openTab() {
        loginMember();
        main = start(MainActivity.class, new Intent());
        click(main, R.id.main_tab_knowledge);
        settle();
    }

    /** The article list of the class at that tab. */
    private XListView page(int position) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.knowledge_vp);
        // Asks the adapter for the fragment at that position; f.getView() is null if that fragment
        // has no view yet, and the next step would then fail.
        Fragment f = (Fragment) ((FragmentStatePagerAdapter) pager.getAdapter()).instantiateItem(pager, position);
        return (XListView) f.getView().findViewById(R.id.knowledge_in_listview);
    }

    private static int rows(XListView list) {
        // getCount includes header and footer views, so both are subtracted to leave article rows;
        // with one header and one footer, a count of 12 gives 10.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static String title(XListView list, int row) {
        // Offsets by the header count, so row 0 is the first article.
        View v = list.getAdapter().getView(list.getHeaderViewsCount() + row, null, list);
        return ((TextView) v.findViewById(R.id.item_knowledge_title)).getText().toString();
    }

    private static TextView footer(XListView list) {
        ListAdapter a = list.getAdapter();
        // The footer is taken as the adapter's last position, and its first child as the TextView
        // that shows "查看更多" or "没有更多了".
        return (TextView) ((ViewGroup) a.getView(a.getCount() - 1, null, list)).getChildAt(0);
    }

    @Test
    public void tabShowsClassesAndPagesTheirArticles() {
        openTab();
        XTabLayout tabs = (XTabLayout) main.findViewById(R.id.knowledge_tb);
        assertEquals(3, tabs.getTabCount());
        assertEquals("训练", tabs.getTabAt(0).getText());
        assertEquals("饮食", tabs.getTabAt(1).getText());

        XListView list = page(0);
        // The first page gives 10 articles; the footer click loads the remaining 2, giving 12 rows
        // and the end text.
        assertEquals(10, rows(list));
        assertEquals("如何安排一周的训练计划", title(list, 0));
        assertEquals("查看更多", footer(list).getText().toString());
        footer(list).performClick();
        settle();
        assertEquals(12, rows(list));
        assertEquals("深蹲的正确姿势，你做对了吗", title(list, 11));
        assertEquals("没有更多了", footer(list).getText().toString());

        tabs.getTabAt(1).select();
        settle();
        assertEquals(3, rows(page(1)));
        assertEquals("训练后的加餐选择", title(page(1), 0));
        // A class with only 3 articles hides the footer.
        assertEquals(View.GONE, footer(page(1)).getVisibility());

        // Item positions here include header views; position 2 opens an article by articleId,
        // while position 1 opens a page by url.
        list.performItemClick(null, 2, 0);
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(KnowledgeDetailedActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("12", article.getStringExtra("articleId"));
        list.performItemClick(null, 1, 0);
        assertEquals("http://www.fitness.example/activity/train.html", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void failedRequestsCanBeMadeAgain() {
        loginMember();
        main = start(MainActivity.class, new Intent());
        // The network is down before the tab is clicked, so the first class request fails; the
        // loading dialog must still be closed.
        networkDown();
        click(main, R.id.main_tab_knowledge);
        settle();
        assertFalse(DialogUtils.loadingdialog.isShowing());
        networkUp();
        // Switching away and back is what asks for the classes again.
        click(main, R.id.main_tab_home);
        click(main, R.id.main_tab_knowledge);
        settle();
        assertEquals(3, ((XTabLayout) main.findViewById(R.id.knowledge_tb)).getTabCount());

        XListView list = page(0);
        networkDown();
        footer(list).performClick();
        settle();
        // A failed page leaves the footer at "查看更多", so the same click can make the request again.
        assertEquals("查看更多", footer(list).getText().toString());
        networkUp();
        footer(list).performClick();
        settle();
        assertEquals(12, rows(list));
    }

    @Test
    public void pagesComeBackAfterTheProcessIsRestored() {
        loginMember();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        click(controller.get(), R.id.main_tab_knowledge);
        settle();
        // The static title list is emptied before recreate, so the title checked below cannot come
        // from that list.
        KnowledgeFragment.mTitle = new ArrayList<>();
        controller.recreate();
        settle();
        KnowledgeFragment.PaperFragment restored = (KnowledgeFragment.PaperFragment) controller.get().getSupportFragmentManager()
                .getFragments().stream().filter(f -> f instanceof KnowledgeFragment.PaperFragment).findFirst().get();
        assertEquals("训练", restored.title);
    }

    @Test
    public void articleShowsItsPageAndSharing() throws Exception {
        openTab();
        page(0).performItemClick(null, 2, 0);
        KnowledgeDetailedActivity detail = start(shadowOf(main).getNextStartedActivity());
        String url = shadowOf((android.webkit.WebView) detail.findViewById(R.id.knowledge_detailed_web_view)).getLastLoadedUrl();
        assertEquals(server.baseUrl() + "/page/article.html?id=12", url);
        assertTrue(client.newCall(new Request.Builder().url(url).build()).execute().body().string().contains("如何安排一周的训练计划"));
        assertEquals("知识详细", ((TextView) detail.findViewById(R.id.base_title_blue_name)).getText().toString());

        // Sharing must raise the article's share_count on the server to 1 and log "onError" under
        // the tag "KnowledgeDetailedActivi".
        click(detail, R.id.base_title_blue_more);
        settle();
        assertEquals("1", server.state().find("articles", "id", "12").get("share_count").getAsString());
        assertTrue(ShadowLog.getLogsForTag("KnowledgeDetailedActivi").stream().anyMatch(l -> "onError".equals(l.msg)));

        page(0).performItemClick(null, 1, 0);
        KnowledgeDetailedActivity advert = start(shadowOf(main).getNextStartedActivity());
        // An item opened by url hides the share button.
        assertEquals(View.GONE, advert.findViewById(R.id.base_title_blue_more).getVisibility());
    }
}
