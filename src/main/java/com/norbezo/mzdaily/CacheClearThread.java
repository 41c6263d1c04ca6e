/*
 * Clears the app cache on its own thread and posts the result to the given Handler: what is 1 on
 * success, or -1 if clearCache threw, which matches CacheClearHandler's check.
 */
package com.norbezo.mzdaily;

import android.os.Handler;
import android.os.Message;

class CacheClearThread extends Thread {
    private final AppContext appContext;
    private final Handler handler;

    CacheClearThread(AppContext appContext, Handler handler) {
        super();
        this.appContext = appContext;
        this.handler = handler;
    }

    @Override
    public void run() {
        Message message = new Message();
        try {
            this.appContext.clearCache();
            message.what = 1;
        } catch (Exception e) {
            e.printStackTrace();
            message.what = -1;
        }
        // Sent in both branches, so the handler always receives a result.
        this.handler.sendMessage(message);
    }
}
