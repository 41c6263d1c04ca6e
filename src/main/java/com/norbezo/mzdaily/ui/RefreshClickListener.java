/*
 * Reloads the article on a button click by starting a new NewsDetailTask with the activity's
 * newsId; a fresh task is needed each time because an AsyncTask can execute only once.
 */
package com.norbezo.mzdaily.ui;

import android.util.Log;
import android.view.View;

class RefreshClickListener implements View.OnClickListener {

    final NewsDetailActivity activity;

    RefreshClickListener(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Log.i("MY", "setOnClickListener bn_refresh ");
        new NewsDetailTask(activity).execute(activity.newsId);
    }
}
