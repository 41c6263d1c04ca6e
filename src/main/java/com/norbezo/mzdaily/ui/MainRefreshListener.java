/*
 * Reloads the main list from page 0 in mode 2 through the activity's listHandler whenever a
 * pull-to-refresh is reported.
 */
package com.norbezo.mzdaily.ui;

import com.norbezo.mzdaily.widget.OnRefreshListener;

class MainRefreshListener implements OnRefreshListener {

    final MainActivity activity;

    MainRefreshListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadListData(0, activity.listHandler, 2);
    }
}
