/*
 * Tests the home tab of MainActivity. The first test logs in, stores regions and sets a location
 * in Hangzhou. It checks the city name, two banner pages, three nearby stores in order and three
 * articles, one of which opens a web page whose content is fetched over HTTP. A second start,
 * located in Beijing, then shows that city's stores. The second test calls the pull-to-refresh
 * listener directly, once with a failing home answer and once with an empty one, and checks the
 * spinner stops both times.
 */
package com.daldavia.mihajianshen.ui.home.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.ui.MainActivity;
import com.daldavia.mihajianshen.ui.home.HomeAppTest;
import com.daldavia.mihajianshen.stubserver.StubServer;
import com.daldavia.mihajianshen.ui.knowledge.activity.KnowledgeDetailedActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewHomeFragmentTest extends HomeAppTest {

    @Test
    public void homeShowsTheLocatedCitysBannersStoresAndArticles() throws Exception {
        loginMember();
        // Regions must be stored before the home screen can match the located city's name to a
        // city row.
        storeRegions();
        locate(30.25, 120.16);
        MainActivity main = start(MainActivity.class, new Intent());
        settle();

        assertEquals("杭州市", ((TextView) main.findViewById(R.id.home_location_name)).getText().toString());
        // The banner's first child is its ViewPager, which must hold two pages.
        ViewGroup carousel = (ViewGroup) ((ViewGroup) main.findViewById(R.id.home_carouse_view)).getChildAt(0);
        assertEquals(2, ((ViewPager) carousel.getChildAt(0)).getAdapter().getCount());
        List<String> stores = new ArrayList<>();
        ViewPager nearby = (ViewPager) main.findViewById(R.id.home_vp1);
        // Reads the ViewPager's attached children, so only pages it has already laid out are
        // counted.
        for (int i = 0; i < nearby.getChildCount(); i++) {
            stores.add(((TextView) nearby.getChildAt(i).findViewById(R.id.home_vp_nearby_tv)).getText().toString());
        }
        assertEquals(Arrays.asList("湖滨银泰店", "西溪店", "未来科技城店"), stores);

        GridView articles = (GridView) main.findViewById(R.id.home_gv);
        assertEquals(3, articles.getAdapter().getCount());
        // Clicking the third article builds an intent whose url extra is the server's base URL
        // plus "/Web/about?id=4".
        articles.getAdapter().getView(2, null, articles).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(server.baseUrl() + "/Web/about?id=4", next.getStringExtra("url"));
        KnowledgeDetailedActivity article = start(next);
        assertEquals(next.getStringExtra("url"), shadowOf((android.webkit.WebView) article.findViewById(R.id.knowledge_detailed_web_view)).getLastLoadedUrl());
        // Fetching the same url with the test's HTTP client shows that the page holds the
        // article's text.
        assertTrue(client.newCall(new okhttp3.Request.Builder().url(next.getStringExtra("url")).build()).execute().body().string().contains("西湖夜跑路线推荐"));

        // in Beijing the located city's name finds the city row, and its stores show
        locate(39.915, 116.404);
        MainActivity beijing = start(MainActivity.class, new Intent());
        settle();
        nearby = (ViewPager) beijing.findViewById(R.id.home_vp1);
        assertEquals("西单店", ((TextView) nearby.getChildAt(0).findViewById(R.id.home_vp_nearby_tv)).getText().toString());
    }

    @Test
    public void aPullAnsweredWithoutTheHomeDataStops() throws Exception {
        loginMember();
        MainActivity main = start(MainActivity.class, new Intent());
        settle();
        SwipeRefreshLayout pull = (SwipeRefreshLayout) main.findViewById(R.id.refresh);
        // what a finished pull calls
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        server.route("/Index/index", r -> StubServer.fail("系统繁忙"));
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        settle();
        assertEquals("系统繁忙", ShadowToast.getTextOfLatestToast());
        assertFalse(pull.isRefreshing());
        // An ok answer with null data must also end refreshing; no toast is checked for it.
        server.route("/Index/index", r -> StubServer.ok(null));
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        settle();
        assertFalse(pull.isRefreshing());
    }
}
