/*
 * ListView whose header row is hidden above the top by a negative top padding and pulled into view
 * as the user drags down from the first row. Touch events drive a four-state machine: the drag
 * distance divided by RATIO becomes the visible header height, going past the header's full height
 * switches to release, and lifting the finger there enters refreshing and calls the listener. Only
 * onRefreshComplete and resetHeader leave REFRESHING, so the owner must call one of them after
 * loading. firstItemIndex changes only through onScroll, which has to be called from outside
 * because this view does not register itself as a scroll listener.
 */
package com.norbezo.mzdaily.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norbezo.mzdaily.R;

/**
 * 下拉刷新的ListView：头部有下拉刷新、松开刷新、正在刷新三种状态
 */
public class PullToRefreshListView extends ListView {

    private final static int DONE = 0;
    private final static int PULL_TO_REFRESH = 1;
    private final static int RELEASE_TO_REFRESH = 2;
    private final static int REFRESHING = 3;
    //实际的padding的距离与界面上偏移距离的比例
    private final static int RATIO = 3;

    private final View headView;
    private final TextView tipsText;
    private final TextView lastUpdatedText;
    private final ProgressBar progressBar;
    private final int headHeight;
    /**
     * One of DONE, PULL_TO_REFRESH, RELEASE_TO_REFRESH or REFRESHING.
     */
    private int state = DONE;
    /**
     * -1 means no pull is being tracked; otherwise it is the y where the pull started.
     */
    private int startY = -1;
    private int firstItemIndex;
    private OnRefreshListener refreshListener;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headView = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_head, null);
        tipsText = (TextView) headView.findViewById(R.id.headTips);
        lastUpdatedText = (TextView) headView.findViewById(R.id.headLastUpdated);
        progressBar = (ProgressBar) headView.findViewById(R.id.headProgress);
        // measure(0, 0) passes unspecified specs, so the result is the header's natural height,
        // taken before it is attached.
        headView.measure(0, 0);
        headHeight = headView.getMeasuredHeight();
        // A top padding of -headHeight pushes the header fully above the list's top edge.
        headView.setPadding(0, -headHeight, 0, 0);
        // The header is not selectable and takes adapter position 0 ahead of the owner's rows.
        addHeaderView(headView, null, false);
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        firstItemIndex = firstVisibleItem;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //在列表顶部时记录下拉的起点
                startY = firstItemIndex == 0 ? y : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag that began mid-list picks up its start point once the list reaches the
                // top, so one continuous gesture can scroll up and then pull.
                if (startY < 0 && firstItemIndex == 0) {
                    startY = y;
                }
                if (startY >= 0 && state != REFRESHING) {
                    // For example, with headHeight 60, a 240 px drag gives offset 80, which is at
                    // least 60, so the state becomes release; a 90 px drag gives offset 30 and
                    // stays at pull.
                    int offset = (y - startY) / RATIO;
                    if (offset > 0) {
                        setState(offset >= headHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH);
                        // The padding is set after setState and follows the drag. Offset 30 gives
                        // -30, half of the header shown; offset 80 gives +20, the whole header
                        // plus 20 px of space.
                        headView.setPadding(0, offset - headHeight, 0, 0);
                    } else if (state != DONE) {
                        setState(DONE);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == RELEASE_TO_REFRESH) {
                    setState(REFRESHING);
                    // The listener runs synchronously inside this touch event, before the event
                    // reaches ListView.
                    onRefresh();
                } else if (state == PULL_TO_REFRESH) {
                    setState(DONE);
                }
                // Every gesture end clears the start point, so the next pull measures from a fresh
                // position.
                startY = -1;
                break;
        }
        // The event always passes on to ListView, so normal scrolling keeps working during a pull.
        return super.onTouchEvent(event);
    }

    private void setState(int state) {
        this.state = state;
        // The spinner is visible only while refreshing.
        progressBar.setVisibility(state == REFRESHING ? View.VISIBLE : View.GONE);
        switch (state) {
            case DONE:
                headView.setPadding(0, -headHeight, 0, 0);
                tipsText.setText(R.string.pull_to_refresh_pull);
                break;
            case PULL_TO_REFRESH:
                tipsText.setText(R.string.pull_to_refresh_pull);
                break;
            case RELEASE_TO_REFRESH:
                tipsText.setText(R.string.pull_to_refresh_release);
                break;
            case REFRESHING:
                // Zero padding shows the header at exactly its natural height and keeps it there
                // while the listener loads.
                headView.setPadding(0, 0, 0, 0);
                tipsText.setText(R.string.pull_to_refresh_refreshing);
                break;
        }
    }

    private void onRefresh() {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /**
     * 刷新完成：显示最近更新时间并收起头部
     */
    public void onRefreshComplete(String update) {
        // The text is set before collapsing, so it appears the next time the header is pulled into
        // view.
        lastUpdatedText.setText(update);
        setState(DONE);
    }

    /**
     * 不用下拉，直接显示正在刷新并刷新
     */
    public void clickRefresh(String update) {
        lastUpdatedText.setText(update);
        // Takes the same path as a released pull, without any touch input.
        setState(REFRESHING);
        onRefresh();
    }

    /**
     * 收起头部
     */
    public void resetHeader() {
        setState(DONE);
    }
}
