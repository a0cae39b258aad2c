/*
 * Robolectric tests that open the Home activity, move its pager to index 2, and check that page:
 * the URL its WebView loads and its tab title, the title used when the served data has no title,
 * and the messages shown for unpublished results and an unreachable server. Each test builds a
 * fresh activity through openResultTab, which stores it in the shared home field that message and
 * the test bodies read.
 */
package com.renterel.bruradmissionnotice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ResultTest extends AppTestBase {
    private Home home;

    private ViewPager openResultTab() {
        home = Robolectric.buildActivity(Home.class).setup().get();
        ViewPager pager = home.findViewById(R.id.viewpager);
        pager.setCurrentItem(2);
        idle();
        return pager;
    }

    /**
     * Each call builds a new activity, so the two calls in the last test read separate pages.
     */
    private String message() throws Exception {
        openResultTab();
        return shownText(home.getWindow().getDecorView(), R.id.tv_message_result);
    }

    @Test
    public void resultPageLoadsAndItsTitleNamesTheThirdTab() throws Exception {
        ViewPager pager = openResultTab();
        WebView page = home.findViewById(R.id.webview);
        waitUntil(() -> page.getVisibility() == View.VISIBLE);
        assertEquals("http://127.0.0.1:18765/result/index.html", shadowOf(page).getLastLoadedUrl());
        assertEquals("Result", pager.getAdapter().getPageTitle(2));
        idle();
        PagerTabStrip strip = home.findViewById(R.id.tabstrip);
        // The strip's second child is expected to hold the current page's title.
        assertEquals("Result", ((TextView) strip.getChildAt(1)).getText().toString());
    }

    @Test
    public void resultWithoutTitleKeepsMore() throws Exception {
        serve("untitled.json");
        ViewPager pager = openResultTab();
        WebView page = home.findViewById(R.id.webview);
        waitUntil(() -> page.getVisibility() == View.VISIBLE);
        assertEquals("More", pager.getAdapter().getPageTitle(2));
    }

    @Test
    public void unpublishedResultAndUnreachableServerShowTheirMessage() throws Exception {
        serve("empty.json");
        assertEquals("Result is not published yet", message());
        // The order matters: the first message is read while empty.json is served, the second only
        // after the server stops.
        stopServer();
        assertEquals("There was some problem getting result. Please try again", message());
    }
}
