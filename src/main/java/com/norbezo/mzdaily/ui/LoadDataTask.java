/*
 * Fetches one page of cover data off the UI thread, then updates the main list and its footer.
 * onPreExecute sets the list tag to 2 and shows the footer spinner, doInBackground asks the
 * activity's AppContext for the page, and onPostExecute hands the result to the activity. The tag
 * then becomes 3 for a short page, 1 for a full page or a failed load, and 4 when the adapter
 * holds nothing. MainListScrollListener reads this tag and starts another load only when it equals
 * 1.
 */
package com.norbezo.mzdaily.ui;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.norbezo.mzdaily.AppContext;
import com.norbezo.mzdaily.ApiException;
import com.norbezo.mzdaily.R;
import com.norbezo.mzdaily.model.CoverList;

import java.util.Date;

class LoadDataTask extends AsyncTask<Integer, Integer, CoverList> {

    final MainActivity activity;
    private int page;
    private int loadType;

    /**
     * 线程加载数据
     *
     * @param page
     */
    public LoadDataTask(MainActivity activity, int page, int loadType) {
        this.activity = activity;
        this.page = page;
        this.loadType = loadType;
    }

    protected CoverList loadData(Integer... params) {
        CoverList coverList = null;
        // Load types 2 and 3 ask getCoverList for a refreshed page; any other type passes false.
        boolean isRefresh = (loadType == 2 || loadType == 3);
        try {
            coverList = activity.appContext.getCoverList(page, isRefresh);
        } catch (ApiException e) {
            // An ApiException leaves coverList null, and showResult treats null as a load error.
            e.printStackTrace();
            Log.e("MY", "LoadDataTask AppException");
        }
        return coverList;
    }

    protected void showResult(CoverList data) {
        if (data != null) {
            activity.showListData(loadType, data);
            // A page shorter than PAGE_SIZE means there are no further pages, so the tag becomes
            // 3. Exactly PAGE_SIZE sets tag 1, so scrolling to the end can request the next page.
            // A count above PAGE_SIZE matches neither branch and changes nothing.
            if (data.getCount() < AppContext.PAGE_SIZE) {
                activity.listView.setTag(3);
                activity.listAdapter.notifyDataSetChanged();
                activity.footerText.setText(R.string.load_full);
            } else if (data.getCount() == AppContext.PAGE_SIZE) {
                activity.listView.setTag(1);
                activity.listAdapter.notifyDataSetChanged();
                activity.footerText.setText(R.string.load_more);
            }
        } else {
            Log.i("MY", "有异常--显示加载出错 & 弹出错误消息");
            // Tag 1 after a failure lets the next scroll to the bottom retry the load.
            activity.listView.setTag(1);
            activity.footerText.setText(R.string.load_error);
        }
        // 没有数据的时候
        if (activity.listAdapter.getCount() == 0) {
            // This runs after both branches, so an empty adapter overrides the full, more or error
            // footer with tag 4 and swaps the list for the empty view.
            activity.listView.setTag(4);
            activity.footerText.setText(R.string.load_empty);
            activity.emptyView.setVisibility(View.VISIBLE);
            activity.listView.setVisibility(View.GONE);
        }

        Log.i("MY", "getLvHandler.handleMessage");
        activity.footerProgress.setVisibility(View.GONE);
        // Only type 2 records the update time, closes the refresh header with that time and
        // scrolls back to the top.
        if (loadType == 2) {
            activity.appContext.setProperty("lastUpdate", new Date().toLocaleString());
            activity.listView.onRefreshComplete(activity.getString(R.string.pull_to_refresh_update) + new Date().toLocaleString());
            activity.listView.setSelection(0);
        }
    }

    @Override
    protected CoverList doInBackground(Integer... params) {
        return loadData(params);
    }

    @Override
    protected void onPostExecute(CoverList result) {
        showResult(result);
    }

    @Override
    protected void onPreExecute() {
        activity.listView.setTag(2);
        activity.footerText.setText(R.string.load_ing);
        activity.footerProgress.setVisibility(View.VISIBLE);
    }

}
