/*
 * Exercises the news page. It checks how the item is fetched and rendered into the WebView, how
 * the WebViewClient handles links and errors, the text size choice and how it is kept, the
 * right-fling that goes back, and the ad banner's context callback. openNews builds the page from
 * the same extras the news list sends, and other test classes reuse it.
 */
package com.norbezo.mzdaily.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebSettings;

import com.norbezo.mzdaily.R;
import com.norbezo.mzdaily.model.NewsDetail;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import cn.domob.android.ads.DomobAdEventListener;

public class NewsDetailTest extends AppTest {

    @Test
    public void newsPageShowsItemAndReloads() throws Exception {
        NewsDetailActivity page = openNews(2);
        ShadowWebView web = shadowOf(page.webView);
        // The page fetches the item on a worker thread and only then calls loadDataWithBaseURL, so
        // the test waits for that call.
        idleUntil(() -> web.getLastLoadDataWithBaseURL() != null);
        String html = web.getLastLoadDataWithBaseURL().data;
        // The rendered HTML carries the item's title, a bracketed category and the body text from
        // the server's data.
        assertTrue(html, html.contains("20130415 第2条新闻") && html.contains("【国际】") && html.contains("20130415的第2条新闻正文"));

        // A link inside the page is not loaded in the WebView; it is handed to another activity
        // with the URL as its data.
        web.getWebViewClient().shouldOverrideUrlLoading(page.webView, "http://www.newsportal.example/a.html");
        assertEquals("http://www.newsportal.example/a.html", shadowOf(page).getNextStartedActivity().getDataString());
        // -2 is WebViewClient.ERROR_HOST_LOOKUP; on a load error the page shows the bundled
        // index.html from assets.
        web.getWebViewClient().onReceivedError(page.webView, -2, "", "");
        assertEquals("file:///android_asset/index.html", web.getLastLoadedUrl());

        // The WebView is blanked first, so the wait below can only pass once the refresh button
        // has fetched and rendered the item again.
        page.webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        page.findViewById(R.id.bn_refresh).performClick();
        idleUntil(() -> web.getLastLoadDataWithBaseURL().data.contains("20130415 第2条新闻"));
    }

    @Test
    public void unknownNewsSaysItFailed() throws Exception {
        NewsDetailActivity page = openNews(999);
        // Id 999 matches no item, so the server answers 404 and the page shows the load_error
        // toast.
        idleUntil(() -> page.getString(R.string.load_error).equals(ShadowToast.getTextOfLatestToast()));
        // parse rejects an object holding only Title and Content and returns null.
        assertNull(NewsDetail.parse("{\"Title\":\"t\",\"Content\":\"c\"}"));
    }

    @Test
    public void chosenTextSizeIsAppliedAndKept() throws Exception {
        NewsDetailActivity page = openNews(1);
        page.findViewById(R.id.bn_textsize).performClick();
        // Item 1 in the size dialog is LARGER; a second page opened afterwards starts at that
        // size, so the choice is stored as well as applied.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(WebSettings.TextSize.LARGER, page.webView.getSettings().getTextSize());
        assertEquals(WebSettings.TextSize.LARGER, openNews(1).webView.getSettings().getTextSize());
    }

    @Test
    public void onlyLongFlingToTheRightGoesBack() {
        NewsDetailActivity page = openNews(1);
        // From (10,100) to (300,110) is 290 px to the right with 10 px of drift, which finishes
        // the page. (20,300) is mostly downward and (80,100) only 70 px to the right, so neither
        // goes back.
        fling(page, 300, 110);
        assertTrue(page.isFinishing());
        for (int[] end : new int[][]{{20, 300}, {80, 100}}) {
            NewsDetailActivity other = openNews(1);
            fling(other, end[0], end[1]);
            assertFalse(other.isFinishing());
        }
    }

    @Test
    public void newsPageHoldsAdBanner() {
        NewsDetailActivity page = openNews(1);
        // The banner's listener is read from its private field; the page must answer with itself
        // as the ad's context.
        DomobAdEventListener listener = ReflectionHelpers.getField(page.findViewById(R.id.adView), "listener");
        assertSame(page, listener.onDomobAdRequiresCurrentContext());
    }

    static NewsDetailActivity openNews(int id) {
        // news_id and news_title are the extras the news list puts on its intent, as NewsListTest
        // checks.
        Intent intent = new Intent().putExtra("news_id", id).putExtra("news_title", "title");
        return Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
    }

    /** A quick swipe from (10, 100) to the given point. */
    private static void fling(NewsDetailActivity page, int x, int y) {
        long now = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 100, 0));
        // The single move goes to the midpoint, and all three events fall within 20 ms, so the
        // gesture is read as a fling.
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, (10 + x) / 2, (100 + y) / 2, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x, y, 0));
    }
}
