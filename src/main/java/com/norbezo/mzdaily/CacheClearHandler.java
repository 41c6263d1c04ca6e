/*
 * Reports the outcome of a cache clear to the user through UIHelper: a message whose what is 1
 * shows the success text, and any other value shows the failure text.
 */
package com.norbezo.mzdaily;

import android.os.Handler;
import android.os.Message;

class CacheClearHandler extends Handler {
    private final AppContext appContext;

    CacheClearHandler(AppContext appContext) {
        super();
        this.appContext = appContext;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            UIHelper.showMessage(this.appContext, "缓存清除成功");
        } else {
            UIHelper.showMessage(this.appContext, "缓存清除失败");
        }
    }
}
