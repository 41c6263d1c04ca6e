/*
 * Forwards scroll events to the main pull-to-refresh list and loads the next page when scrolling
 * stops at the bottom. A load starts only when there is data, the footer view is the last visible
 * row, and the list tag is 1. The tag is set to 2 before the request, so further scroll events
 * cannot start a second load before the result arrives.
 */
package com.norbezo.mzdaily.ui;

import android.util.Log;
import android.view.View;
import android.widget.AbsListView;

import com.norbezo.mzdaily.AppContext;
import com.norbezo.mzdaily.R;
import com.norbezo.mzdaily.util.StringUtils;

class MainListScrollListener implements AbsListView.OnScrollListener {

    final MainActivity activity;

    MainListScrollListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        Log.i("MY", "onScroll");
        activity.listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        Log.i("MY", "onScrollStateChanged");
        //数据为空--不用继续下面代码了
        activity.listView.onScrollStateChanged(view, scrollState);
        if (activity.listData.isEmpty()) return;

        //判断是否滚动到底部
        boolean scrollEnd = false;
        // Any exception while locating the footer counts as not being at the end.
        try {
            if (view.getPositionForView(activity.footerView) == view.getLastVisiblePosition())
                scrollEnd = true;
            else
                scrollEnd = false;
        } catch (Exception e) {
            scrollEnd = false;
        }

        int lvDataState = StringUtils.toInt(activity.listView.getTag());
        Log.i("MY", "onScrollStateChanged lvDataState" + lvDataState + "  " + scrollEnd);
        if (scrollEnd && lvDataState == 1) {
            Log.i("MY", "onScrollStateChanged LISTVIEW_DATA_MORE");
            activity.listView.setTag(2);
            activity.footerText.setText(R.string.load_ing);
            activity.footerProgress.setVisibility(View.VISIBLE);
            // With PAGE_SIZE 20 and dataCount 40, pageIndex is 2, the page after the two already
            // loaded from page 0; integer division drops a partial page, so 45 also gives 2.
            int pageIndex = activity.dataCount / AppContext.PAGE_SIZE;
            // Mode 3 marks the request as a load-more rather than a refresh.
            activity.loadListData(pageIndex, activity.listHandler, 3);
        }
    }


}
