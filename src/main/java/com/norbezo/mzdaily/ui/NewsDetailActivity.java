/*
 * Shows one news item in a WebView. onCreate reads news_id and news_title from the intent, applies
 * the saved text size and image setting, wires the refresh and text-size buttons and the ad view's
 * listener, then starts NewsDetailTask to fill the page. Every touch goes through a gesture
 * detector before normal dispatch, so SwipeBackGestureListener sees gestures anywhere on the
 * screen.
 */
package com.norbezo.mzdaily.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.norbezo.mzdaily.AppContext;
import com.norbezo.mzdaily.AppManager;
import com.norbezo.mzdaily.AppSettings;
import com.norbezo.mzdaily.R;
import com.norbezo.mzdaily.UIHelper;

import cn.domob.android.ads.DomobAdView;

/**
 * 新闻详情
 */
public class NewsDetailActivity extends Activity {

    AppContext appContext;
    int newsId;
    WebView webView;
    private GestureDetector gestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        appContext = (AppContext) getApplication();
        // The id is 0 when the extra is missing, the same value showNewsDetail stores for a
        // non-numeric id.
        newsId = getIntent().getIntExtra("news_id", 0);
        setTitle(getIntent().getStringExtra("news_title"));
        setContentView(R.layout.news_detail);
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setTextSize(AppSettings.getInstance(this).getTextSize());
        // Network images are blocked whenever isLoadImage is false; with no saved choice, that
        // means any connection other than Wi-Fi.
        webView.getSettings().setBlockNetworkImage(!appContext.isLoadImage());
        findViewById(R.id.bn_refresh).setOnClickListener(new RefreshClickListener(this));
        findViewById(R.id.bn_textsize).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showTextSizeDialog(NewsDetailActivity.this, webView);
            }
        });
        ((DomobAdView) findViewById(R.id.adView)).setAdEventListener(new DomobAdListener(this));
        gestureDetector = new GestureDetector(this, new SwipeBackGestureListener(this));
        // The task receives the id as its single parameter.
        new NewsDetailTask(this).execute(newsId);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The detector's result is ignored and the event always continues to super, so gestures
        // never stop child views from getting touches.
        gestureDetector.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }
}
