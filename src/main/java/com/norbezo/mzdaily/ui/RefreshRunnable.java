/*
 * Runs on the UI thread for RefreshTimerTask and starts the list's refresh, labelling the header
 * with the lastUpdate property that LoadDataTask stores after a pull-to-refresh.
 */
package com.norbezo.mzdaily.ui;

import android.util.Log;

import com.norbezo.mzdaily.R;

class RefreshRunnable implements Runnable {

    final RefreshTimerTask task;

    RefreshRunnable(RefreshTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Log.i("MY", "tTask clickRefresh");
        task.activity.listView.clickRefresh(task.activity.getString(R.string.pull_to_refresh_update) + task.activity.appContext.getProperty("lastUpdate"));
    }
}
