/*
 * Applies a loaded news page to the list on the handler's thread. A non-negative what is the item
 * count: the data goes to the activity's handleListData, and the tag becomes 3 (short page, no
 * more) or 1 (full page, more available). A what of -1 means obj is an ApiException, which is
 * shown as a toast, with tag 1 so loading can be retried. Afterwards an empty adapter forces tag
 * 4, the footer spinner is hidden, and arg1 decides how the refresh header is closed.
 */
package com.norbezo.mzdaily.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norbezo.mzdaily.ApiException;
import com.norbezo.mzdaily.R;
import com.norbezo.mzdaily.widget.PullToRefreshListView;

import java.util.Date;

class LoadResultHandler extends Handler {

    final NewsListActivity activity;
    private final int pageSize;
    private final PullToRefreshListView listView;
    private final BaseAdapter adapter;
    private final TextView footerText;
    private final ProgressBar progressBar;

    LoadResultHandler(NewsListActivity activity,
                      int pageSize,
                      PullToRefreshListView listView,
                      BaseAdapter adapter,
                      TextView footerText,
                      ProgressBar progressBar) {
        this.activity = activity;
        this.pageSize = pageSize;
        this.listView = listView;
        this.adapter = adapter;
        this.footerText = footerText;
        this.progressBar = progressBar;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what >= 0) {
            //listview数据处理
            activity.handleListData(msg.what, msg.obj, msg.arg2, msg.arg1);
            //listview状态处理
            if (msg.what < pageSize) {
                // With pageSize 20, a count of 12 ends paging with tag 3, and 20 keeps tag 1. A
                // count above 20 matches neither branch and leaves the tag as it was.
                listView.setTag(3);
                adapter.notifyDataSetChanged();
                footerText.setText(R.string.load_full);
            } else if (msg.what == pageSize) {
                listView.setTag(1);
                adapter.notifyDataSetChanged();
                footerText.setText(R.string.load_more);
            }
        } else if (msg.what == -1) {
            // 有异常--显示加载出错 & 弹出错误消息
            listView.setTag(1);
            footerText.setText(R.string.load_error);
            ((ApiException) msg.obj).makeToast(activity);
        }
        // This runs after either branch, so an empty adapter overrides the full, more or error
        // footer.
        if (adapter.getCount() == 0) {
            listView.setTag(4);
            footerText.setText(R.string.load_empty);
        }
        progressBar.setVisibility(ProgressBar.GONE);
        //通知刷新listView
        if (msg.arg1 == 2) {
            // Mode 2 stamps the refresh header with the current time and mode 4 only resets it;
            // both scroll back to the top.
            listView.onRefreshComplete(activity.getString(R.string.pull_to_refresh_update) + new Date().toLocaleString());
            listView.setSelection(0);
        } else if (msg.arg1 == 4) {
            listView.resetHeader();
            listView.setSelection(0);
        }
    }
}
