/*
 * Loads one page of the activity's news catalog on its own thread and reports the result to a
 * Handler as a Message. On success, what holds the item count and obj the list. On an
 * ApiException, what is -1 and obj holds the exception. arg1 carries the mode and arg2 is always
 * 1, which is how LoadResultHandler decodes them.
 */
package com.norbezo.mzdaily.ui;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.norbezo.mzdaily.ApiException;
import com.norbezo.mzdaily.model.NewsList;

class LoadDataThread extends Thread {

    final NewsListActivity activity;
    private final int mode;
    private final int page;
    private final Handler handler;

    /**
     * 线程加载数据
     * @param mode
     * @param page
     * @param handler
     */
    LoadDataThread(NewsListActivity activity, int mode, int page, Handler handler) {
        this.activity = activity;
        this.mode = mode;
        this.page = page;
        this.handler = handler;
    }

    @Override
    public void run() {
        Message msg = new Message();
        // Modes 2 and 3 ask getNewsList for a refreshed page; other modes pass false.
        boolean isRefresh = (mode == 2 || mode == 3);
        try {
            NewsList list = activity.appContext.getNewsList(activity.catalog, page, isRefresh);
            msg.what = list.getCount();
            Log.i("MY", "loadLvData " + list.getCount());
            msg.obj = list;
        } catch (ApiException e) {
            // 有异常--显示加载出错 & 弹出错误消息
            e.printStackTrace();
            msg.what = -1;
            msg.obj = e;
        }
        msg.arg1 = mode;
        // The mode and arg2 are set after the try, so they reach the handler on success and on
        // failure alike.
        msg.arg2 = 1;
        handler.sendMessage(msg);
    }


}
