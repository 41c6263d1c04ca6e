/*
 * Callback that PullToRefreshListView calls when a pull is released past the threshold or when
 * clickRefresh is called.
 */
package com.norbezo.mzdaily.widget;

/**
 * 下拉刷新的回调
 */
public interface OnRefreshListener {
    void onRefresh();
}
