/*
 * Checks the settings screen and what its choices change elsewhere: image loading and its wifi
 * default on news pages, the update check at start, and cache clearing. Preferences are clicked by
 * row through click. Their effect is read from news pages or covers screens opened afterwards, so
 * each choice must be stored, not just held by the settings activity.
 */
package com.norbezo.mzdaily.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.norbezo.mzdaily.R;

import newsportal.NewsServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends AppTest {

    @Test
    public void menuOpensSettings() throws Exception {
        MainActivity main = startMain();
        shadowOf(main).clickMenuItem(R.id.menu_settings);
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loadImageSettingDecidesNewsImages() {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        click(settings, 0);
        // Row 0 toggles image loading; the summary changes on each click, and news pages opened
        // afterwards block or allow network images to match.
        assertEquals("页面不加载图片 (默认在WIFI网络下加载图片)", settings.loadImagePreference.getSummary());
        assertTrue(NewsDetailTest.openNews(1).webView.getSettings().getBlockNetworkImage());
        click(settings, 0);
        assertEquals("页面加载图片 (默认在WIFI网络下加载图片)", settings.loadImagePreference.getSummary());
        assertFalse(NewsDetailTest.openNews(1).webView.getSettings().getBlockNetworkImage());
    }

    @Test
    public void imagesLoadByDefaultOnWifiOnly() {
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            // With no choice made, mobile data blocks network images and wifi allows them; the
            // network is set before each fresh page opens.
            shadowOf((ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                    ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
            boolean blocked = NewsDetailTest.openNews(1).webView.getSettings().getBlockNetworkImage();
            assertEquals(type == ConnectivityManager.TYPE_MOBILE, blocked);
        }
    }

    @Test
    public void updateCheckAtStartFollowsSetting() throws Exception {
        MainActivity main = startMain();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // At start the app offers an update, and the dialog's message comes from the server's
        // version data.
        assertEquals("修正若干问题", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting starts an activity for the apk's URL; the test waits, since that start only
        // shows up after idling.
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("http://www.newsportal.example/mzdaily/mzdaily.apk", shadowOf(main).getNextStartedActivity().getDataString());

        // Row 1 turns the startup check off; after a second startMain and a one-second sleep with
        // another idle round, no newer dialog may exist.
        click(Robolectric.setupActivity(SettingsActivity.class), 1);
        startMain();
        Thread.sleep(1000);
        idleUntil(() -> true);
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void clearingCacheDropsCachedLists() throws Exception {
        startMain();
        // The first startMain filled the cover cache; row 2 clears it, so with the server down a
        // new covers screen finds no covers, unlike firstLoadShowsCoversAndIsCached.
        click(Robolectric.setupActivity(SettingsActivity.class), 2);
        idleUntil(() -> "缓存清除成功".equals(ShadowToast.getTextOfLatestToast()));
        NewsServer.stop();
        assertEquals(0, startMain().listData.size());
    }

    /** Clicks the preference at the given row, as its list does. */
    private static void click(SettingsActivity settings, int position) {
        // With a null parent no header rows are subtracted, so position is the raw index into the
        // screen's root adapter.
        settings.getPreferenceScreen().onItemClick(null, null, position, 0);
    }
}
