/*
 * Drives the covers screen through each kind of load: the splash hand-off, the first page and its
 * cache, paging by scrolling to the footer, pull-to-refresh and the refresh timer, and the empty
 * and error states when the server is down. The assertions read state from the activity's fields
 * and from the list view's tag, which they treat as a load state: 1 more pages remain, 2 loading,
 * 3 all loaded, 4 nothing loaded. The static helpers fake scrolling and pull gestures and are
 * reused by NewsListTest.
 */
package com.norbezo.mzdaily.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;
import com.norbezo.mzdaily.AppStart;
import com.norbezo.mzdaily.R;
import com.norbezo.mzdaily.adapter.ImageNewsAdapter;
import com.norbezo.mzdaily.model.CoverItem;

import newsportal.NewsServer;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

public class MainActivityTest extends AppTest {

    @Test
    public void splashEndOpensCovers() {
        AppStart start = Robolectric.buildActivity(AppStart.class).setup().get();
        // The splash screen starts MainActivity and finishes itself during setup, with no idling
        // needed.
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void firstLoadShowsCoversAndIsCached() throws Exception {
        MainActivity main = startMain();
        // The first page holds 20 covers; tag 1 and the load-more footer show that more pages
        // remain.
        assertEquals(20, main.listData.size());
        assertEquals(1, main.listView.getTag());
        assertEquals(main.getString(R.string.load_more), main.footerText.getText().toString());
        View row = main.listAdapter.getView(0, null, main.listView);
        TextView date = row.findViewById(R.id.tv);
        // The row shows the day reformatted with year, month and day characters, and keeps the raw
        // 20130415 in the view's tag.
        assertEquals("2013年04月15日", date.getText().toString());
        assertEquals("20130415", date.getTag());
        SmartImageView image = row.findViewById(R.id.iv);
        // The cover image is fetched over HTTP on another thread, so the drawable only appears
        // after idling.
        idleUntil(() -> image.getDrawable() != null);
        CoverItem undated = new CoverItem();
        undated.setDailyTime("");
        // Binding an undated item into the same row must clear the text rather than leave the
        // recycled row's old date.
        new ImageNewsAdapter(main, Arrays.asList(undated), R.layout.cover_item).getView(0, row, main.listView);
        assertEquals("", date.getText().toString());

        // With the server stopped, a fresh screen still gets its 20 covers, so the first page must
        // come from a cache written by the earlier load.
        NewsServer.stop();
        assertEquals(20, startMain().listData.size());
    }

    @Test
    public void scrollingToFooterLoadsNextPage() throws Exception {
        MainActivity main = startMain();
        scrollToEnd(main.listView);
        idleUntil(() -> main.footerProgress.getVisibility() == View.GONE);
        // The next page brings the total to 25; tag 3 and the load_full text mark that nothing is
        // left.
        assertEquals(25, main.listData.size());
        assertEquals(3, main.listView.getTag());
        assertEquals(main.getString(R.string.load_full), main.footerText.getText().toString());
    }

    @Test
    public void pullingHeaderDownRefreshesAndTimerDoesToo() throws Exception {
        MainActivity main = startMain();
        TextView updated = main.listView.getAdapter().getView(0, null, main.listView).findViewById(R.id.headLastUpdated);
        // A 30-pixel pull is too short to start a refresh, so the tag stays 1; the 900-pixel pull
        // below passes that threshold.
        pull(main.listView, 30);
        assertEquals(1, main.listView.getTag());
        pull(main.listView, 900);
        idleUntil(() -> appContext.getProperty("lastUpdate") != null);
        assertEquals(1, main.listView.getTag());
        // The refresh stores lastUpdate, and the header shows it after the pull_to_refresh_update
        // text.
        assertEquals(main.getString(R.string.pull_to_refresh_update) + appContext.getProperty("lastUpdate"), updated.getText().toString());

        // Running the timer task directly starts a refresh at once, so the tag reads 2 until the
        // load ends.
        new RefreshTimerTask(main).run();
        assertEquals(2, main.listView.getTag());
        idleUntil(() -> main.footerProgress.getVisibility() == View.GONE);
        // The size stays at 20, so the refresh replaces the first page instead of adding to it.
        assertEquals(20, main.listData.size());
    }

    @Test
    public void serverDownShowsEmptyThenErrorKeepingCovers() throws Exception {
        NewsServer.stop();
        MainActivity empty = startMain();
        // With the server down from the start, the first load fails with tag 4 and the empty view
        // shown.
        assertEquals(4, empty.listView.getTag());
        assertEquals(View.VISIBLE, empty.emptyView.getVisibility());

        NewsServer.start();
        MainActivity main = startMain();
        NewsServer.stop();
        main.listView.clickRefresh("");
        idleUntil(() -> main.footerProgress.getVisibility() == View.GONE);
        // A refresh that fails after a good load puts load_error in the footer but keeps the 20
        // covers already shown.
        assertEquals(main.getString(R.string.load_error), main.footerText.getText().toString());
        assertEquals(20, main.listData.size());
    }

    /** Shows the footer, then tells the list's scroll listener that scrolling stopped. */
    static void scrollToEnd(ListView listView) {
        // Selecting the last position brings the footer into view, and the idle lets the list lay
        // that out before the listener is told.
        listView.setSelection(listView.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // AbsListView keeps its scroll listener in a private field with no public getter, so it is
        // read by reflection.
        AbsListView.OnScrollListener listener = ReflectionHelpers.getField(listView, "mOnScrollListener");
        listener.onScrollStateChanged(listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** Drags the list down by the given distance from its top, in steps as a finger does, and lets go. */
    static void pull(ListView listView, int distance) {
        long now = SystemClock.uptimeMillis();
        listView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 10, 0));
        for (int step = 1; step <= 4; step++) {
            // The four moves each add a quarter of the distance, 50 ms apart. For 900 the finger
            // goes 10, 235, 460, 685, 910 and is lifted at 910; for 30, integer division gives 17,
            // 25, 32, 40.
            listView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50 * step, MotionEvent.ACTION_MOVE, 50, 10 + distance * step / 4, 0));
        }
        listView.dispatchTouchEvent(MotionEvent.obtain(now, now + 250, MotionEvent.ACTION_UP, 50, 10 + distance, 0));
    }
}
