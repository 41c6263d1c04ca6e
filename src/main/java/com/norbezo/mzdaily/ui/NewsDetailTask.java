/*
 * Fetches one NewsDetail off the main thread. Back on the main thread, it places a small HTML
 * header with the title and category label above the content and loads the result into the
 * activity's WebView. Any ApiException becomes a null result, which shows the load-error toast
 * instead.
 */
package com.norbezo.mzdaily.ui;

import android.os.AsyncTask;

import com.norbezo.mzdaily.ApiException;
import com.norbezo.mzdaily.R;
import com.norbezo.mzdaily.UIHelper;
import com.norbezo.mzdaily.api.ApiClient;
import com.norbezo.mzdaily.model.NewsDetail;

/**
 * 加载新闻详情并显示在WebView中
 */
class NewsDetailTask extends AsyncTask<Integer, Void, NewsDetail> {

    final NewsDetailActivity activity;

    NewsDetailTask(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected NewsDetail doInBackground(Integer... params) {
        try {
            // params[0] is the news id passed to execute.
            return ApiClient.getNewsDetail(activity.appContext, params[0]);
        } catch (ApiException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(NewsDetail detail) {
        if (detail == null) {
            UIHelper.showMessage(activity, activity.getString(R.string.load_error));
            return;
        }
        // The title goes into an h3 and the category label into a paragraph, followed by the
        // content as received.
        String html = "<h3>" + detail.getTitle() + "</h3><p>" + detail.getCateLabel() + "</p>" + detail.getContent();
        // The client is set before loading so it handles the page from the first navigation.
        activity.webView.setWebViewClient(new NewsWebViewClient(this));
        activity.webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
