/*
 * Fires on a Timer thread and posts a RefreshRunnable to the activity's UI thread, because views
 * may only be touched there.
 */
package com.norbezo.mzdaily.ui;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {

    final MainActivity activity;

    /**
     * 计时器运行线程
     */
    RefreshTimerTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new RefreshRunnable(this));
    }

}
