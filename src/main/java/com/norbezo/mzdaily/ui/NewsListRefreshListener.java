/*
 * Answers a pull-to-refresh on the news list by reloading page 0 in mode 2 through the activity's
 * shared listHandler.
 */
package com.norbezo.mzdaily.ui;

import android.util.Log;

import com.norbezo.mzdaily.widget.OnRefreshListener;

class NewsListRefreshListener implements OnRefreshListener {

    final NewsListActivity activity;

    NewsListRefreshListener(NewsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        Log.i("MY", "setOnRefreshListener");
        activity.loadListData(0, activity.listHandler, 2);
    }
}
