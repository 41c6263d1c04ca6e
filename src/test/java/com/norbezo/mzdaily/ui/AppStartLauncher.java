/*
 * Drives the launch flow under Robolectric, which does not start the next activity by itself. The
 * intent that AppStart started is read from its shadow and used to build MainActivity. The test
 * then waits on the list view's tag before reading rows straight from the adapter.
 */
package com.norbezo.mzdaily.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.norbezo.mzdaily.AppStart;
import com.norbezo.mzdaily.R;
import com.norbezo.mzdaily.util.StringUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The README's start: launches AppStart under Robolectric against the news server stand-in, opens
 * the activity that it starts, as Android would, and prints what the main screen lists.
 */
public class AppStartLauncher extends AppTest {

    @Test
    public void start() throws Exception {
        AppStart appStart = Robolectric.buildActivity(AppStart.class).setup().get();
        // This is the intent AppStart passed to startActivity, which points at MainActivity.
        Intent next = shadowOf(appStart).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The tag is read through StringUtils.toInt, so a missing or non-numeric tag reads as 0.
        // The wait ends as soon as the tag reads anything other than 2.
        idleUntil(() -> StringUtils.toInt(main.listView.getTag()) != 2);
        for (int i = 0; i < main.listAdapter.getCount(); i++) {
            // A null convertView makes the adapter build a fresh row for each position. Adapter
            // positions leave out the list view's header and footer.
            View row = main.listAdapter.getView(i, null, main.listView);
            System.out.println(((TextView) row.findViewById(R.id.tv)).getText());
        }
        System.out.println(main.footerText.getText());
    }
}
