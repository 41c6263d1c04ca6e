/*
 * Keeps the article WebView from navigating on its own: every link is handed to UIHelper.openUrl,
 * and a load error replaces the content with a bundled asset page.
 */
package com.norbezo.mzdaily.ui;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norbezo.mzdaily.UIHelper;

class NewsWebViewClient extends WebViewClient {

    final NewsDetailTask detailTask;

    NewsWebViewClient(NewsDetailTask detailTask) {
        this.detailTask = detailTask;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        UIHelper.openUrl(view.getContext(), url);
        // Returning true tells the WebView the URL was handled, so it does not load it itself.
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Log.i("MY", "onReceivedError" + errorCode);
        view.loadUrl("file:///android_asset/index.html");//加载本地错误页面
    }


}
