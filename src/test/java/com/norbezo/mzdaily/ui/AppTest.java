/*
 * Base for the UI tests: under Robolectric each test begins with the news server up and the
 * application as an AppContext. The helpers pump the main looper while the app's background loads
 * finish. Subclasses call startMain or idleUntil after any action that starts a load, because
 * results come back from other threads and are only applied once the main looper runs.
 */
package com.norbezo.mzdaily.ui;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.norbezo.mzdaily.AppContext;
import com.norbezo.mzdaily.util.StringUtils;

import newsportal.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Runs against the news server stand-in; a test that stops it gets it back afterwards. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected AppContext appContext;

    @Before
    public void startServer() throws Exception {
        // NewsServer.start returns at once while a server is up, so calling it in both hooks never
        // binds port 80 twice.
        NewsServer.start();
        // The cast requires Robolectric's application object to be an AppContext; tests read and
        // write settings and properties through it.
        appContext = (AppContext) RuntimeEnvironment.getApplication();
    }

    @After
    public void restartServer() throws Exception {
        NewsServer.start();
    }

    /** Runs the main looper until the app's worker threads have handed back what the check waits for. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // 200 rounds with a 50 ms sleep each give a limit of about 10 seconds, plus the time spent
        // idling and checking.
        for (int i = 0; i < 200; i++) {
            // Idling first runs whatever worker threads posted to the main looper since the last
            // round, so the check below sees those results.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out");
    }

    /** The covers screen, once its first load has ended. */
    static MainActivity startMain() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // In these tests tag 2 marks a load in progress; the timer test sees 2 right after it
        // triggers a refresh. Waiting for any other value waits for the first load to end, whether
        // it filled the list, ran out or failed.
        idleUntil(() -> StringUtils.toInt(main.listView.getTag()) != 2);
        return main;
    }
}
