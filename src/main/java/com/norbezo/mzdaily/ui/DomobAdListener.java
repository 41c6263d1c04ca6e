package com.norbezo.mzdaily.ui;

import android.content.Context;
import android.util.Log;

import cn.domob.android.ads.DomobAdEventListener;
import cn.domob.android.ads.DomobAdManager;
import cn.domob.android.ads.DomobAdView;

/**
 * Every callback only logs under the "DomobSDKDemo" tag, and none of them changes screen state.
 */
class DomobAdListener implements DomobAdEventListener {

    final NewsDetailActivity activity;

    DomobAdListener(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public Context onDomobAdRequiresCurrentContext() {
        // The detail activity itself is returned as the Context.
        return activity;
    }

    /**
     * Called when Domob ad sdk receive the returned ad.
     * <p/>
     * 广告成功返回
     */
    @Override
    public void onDomobAdReturned(DomobAdView adView) {
        Log.i("DomobSDKDemo", "onDomobAdReturned");
    }

    /**
     * Called when Domob ad sdk failed to request ad.
     * <p/>
     * 广告请求失败
     */
    @Override
    public void onDomobAdFailed(DomobAdView adView, DomobAdManager.ErrorCode errorCode) {
        Log.i("DomobSDKDemo", "onDomobAdFailed");
    }

    /**
     * Called when user is about the leave the application to browser.
     * <p/>
     * 用户离开当前app跳转到第三方如Phone、Email、浏览器的回调
     */
    @Override
    public void onDomobLeaveApplication(DomobAdView adView) {
        Log.i("DomobSDKDemo", "onDomobLeaveApplication");
    }

    /**
     * Called when the ad is presented in the browser/store.
     * <p/>
     * 点击广告并展示详情页的回调
     */
    @Override
    public void onDomobAdOverlayPresented(DomobAdView adView) {
        Log.i("DomobSDKDemo", "overlayPresented");
    }

    /**
     * Called when the ad is dismissed and dismiss the ad's detail page.
     * <p/>
     * 从详情页关闭并返回的回调
     */
    @Override
    public void onDomobAdOverlayDismissed(DomobAdView adView) {
        Log.i("DomobSDKDemo", "Overrided be dismissed");
    }

    /**
     * 点击广告的回调
     */
    @Override
    public void onDomobAdClicked(DomobAdView adView) {
        Log.i("DomobSDKDemo", "onDomobAdClicked");
    }
}
