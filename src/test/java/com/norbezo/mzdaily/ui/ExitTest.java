/*
 * Checks the two ways the app is left. Back and the exit menu item both ask before closing. An
 * uncaught exception on a worker thread brings up a report dialog, and confirming it sends the
 * report text through a chooser while every open screen closes.
 */
package com.norbezo.mzdaily.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.norbezo.mzdaily.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class ExitTest extends AppTest {

    @Test
    public void exitAndBackAskFirst() throws Exception {
        appContext.saveSetting(false);
        MainActivity main = startMain();
        main.onBackPressed();
        // Declining must keep the activity open; idleUntil(() -> true) runs the looper once, so a
        // finish posted by the click would already show.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleUntil(() -> true);
        assertFalse(main.isFinishing());
        // The exit menu item asks the same question; confirming this time must finish the
        // activity.
        shadowOf(main).clickMenuItem(R.id.menu_exit);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(main::isFinishing);
    }

    @Test
    public void crashShowsReportThatIsMailedBeforeExit() throws Exception {
        appContext.saveSetting(false);
        MainActivity main = startMain();
        // A list and a news page are stacked on the covers screen, so the test can see the
        // report's exit close all three.
        NewsListActivity list = NewsListTest.openList("20130415");
        NewsDetailActivity page = NewsDetailTest.openNews(1);
        // The exception is thrown on a plain thread and joined, so it goes to the thread's
        // uncaught-exception handling and does not fail the test directly; the report dialog
        // appears later on the main looper.
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        worker.start();
        worker.join();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog report = ShadowAlertDialog.getLatestAlertDialog();
        String text = shadowOf(report).getMessage().toString();
        // The report starts with a fixed version line, then an Android line, and includes the
        // exception's class and message.
        assertTrue(text, text.startsWith("Version: 1.0(1)\nAndroid: ") && text.contains("IllegalStateException: boom"));

        report.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the report must finish every open activity, not just the one showing the
        // dialog.
        idleUntil(() -> main.isFinishing() && list.isFinishing() && page.isFinishing());
        // The mail intent is started from the topmost page, wrapped in a chooser, and its
        // EXTRA_TEXT must equal the report that was shown.
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(text, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }
}
