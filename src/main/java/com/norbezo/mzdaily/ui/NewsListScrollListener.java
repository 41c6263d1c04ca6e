/*
 * Forwards scroll events to the news pull-to-refresh list. When scrolling stops with the footer as
 * the last visible row and the tag at 1, it sets the tag to 2, shows the footer spinner and
 * requests the next page in mode 3. The tag change keeps repeated scroll events from starting
 * overlapping loads.
 */
package com.norbezo.mzdaily.ui;

import android.view.View;
import android.widget.AbsListView;

import com.norbezo.mzdaily.AppContext;
import com.norbezo.mzdaily.R;
import com.norbezo.mzdaily.util.StringUtils;

class NewsListScrollListener implements AbsListView.OnScrollListener {

    final NewsListActivity activity;

    NewsListScrollListener(NewsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        activity.listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        //数据为空--不用继续下面代码了
        activity.listView.onScrollStateChanged(view, scrollState);
        if (activity.listData.isEmpty()) return;

        //判断是否滚动到底部
        boolean scrollEnd = false;
        try {
            if (view.getPositionForView(activity.footerView) == view.getLastVisiblePosition())
                scrollEnd = true;
        } catch (Exception e) {
            // An exception while locating the footer counts as not being at the end.
            scrollEnd = false;
        }

        int lvDataState = StringUtils.toInt(activity.listView.getTag());
        if (scrollEnd && lvDataState == 1) {
            activity.listView.setTag(2);
            activity.footerText.setText(R.string.load_ing);
            activity.footerProgress.setVisibility(View.VISIBLE);
            // 当前pageIndex
            int pageIndex = activity.dataCount / AppContext.PAGE_SIZE;
            activity.loadListData(pageIndex, activity.listHandler, 3);
        }
    }


}
