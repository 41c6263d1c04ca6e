/*
 * Covers a day's news list: opening it from a cover, paged loading and pull-to-refresh, the
 * failure footer and toast, and the intent sent when an item is clicked. openList starts the
 * screen for a day string and waits for its first load to end; ExitTest reuses it to stack
 * screens.
 */
package com.norbezo.mzdaily.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.norbezo.mzdaily.R;

import newsportal.NewsServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class NewsListTest extends AppTest {

    @Test
    public void clickingCoverOpensThatDaysNews() throws Exception {
        MainActivity main = startMain();
        // The adapter has the pull header at position 0 (the tests read headLastUpdated from
        // getView(0)), so position 2 is the second cover, the day 20130414.
        main.listView.performItemClick(main.listView.getAdapter().getView(2, null, main.listView), 2, 0);
        // Robolectric records started intents without launching them, so the recorded intent is
        // fed back to build the list activity.
        NewsListActivity list = Robolectric.buildActivity(NewsListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("20130414", list.getTitle());
        idleUntil(() -> list.footerProgress.getVisibility() == View.GONE);
        // That day holds 3 items.
        assertEquals(3, list.listData.size());
    }

    @Test
    public void newsListLoadsPagesAndRefreshes() throws Exception {
        NewsListActivity list = openList("20130415");
        assertEquals(20, list.listData.size());
        assertEquals(list.getString(R.string.load_more), list.footerText.getText().toString());
        TextView updated = list.listView.getAdapter().getView(0, null, list.listView).findViewById(R.id.headLastUpdated);
        MainActivityTest.pull(list.listView, 900);
        idleUntil(() -> list.footerProgress.getVisibility() == View.GONE);
        assertTrue(updated.getText().toString().startsWith(list.getString(R.string.pull_to_refresh_update)));
        // A full pull refreshes the list; the header then starts with the update prefix, and the
        // list stays at one page of 20.
        assertEquals(20, list.listData.size());

        MainActivityTest.scrollToEnd(list.listView);
        idleUntil(() -> list.footerProgress.getVisibility() == View.GONE);
        // The next page adds 3 items, for 23 in all, and the footer switches to load_full.
        assertEquals(23, list.listData.size());
        assertEquals(list.getString(R.string.load_full), list.footerText.getText().toString());
    }

    @Test
    public void failedLoadShowsErrorAndToast() throws Exception {
        NewsListActivity list = openList("20130415");
        NewsServer.stop();
        list.listView.clickRefresh("");
        idleUntil(() -> list.footerProgress.getVisibility() == View.GONE);
        assertEquals(list.getString(R.string.load_error), list.footerText.getText().toString());
        // A failed refresh sets the footer to load_error and shows a toast with the fixed network
        // error text.
        assertEquals("网络连接失败，请检查网络设置", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clickingNewsOpensItsPage() throws Exception {
        NewsListActivity list = openList("20130415");
        // Because of the header row, position 2 is news item 2; its id and title go to the detail
        // page as extras.
        list.listView.performItemClick(list.listView.getAdapter().getView(2, null, list.listView), 2, 0);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("news_id", 0));
        assertEquals("20130415 第2条新闻", intent.getStringExtra("news_title"));
    }

    static NewsListActivity openList(String day) throws InterruptedException {
        Intent intent = new Intent().putExtra("catalog", day);
        NewsListActivity list = Robolectric.buildActivity(NewsListActivity.class, intent).setup().get();
        // The footer's progress hiding is what these tests treat as the end of a load, whatever
        // its outcome.
        idleUntil(() -> list.footerProgress.getVisibility() == View.GONE);
        return list;
    }
}
