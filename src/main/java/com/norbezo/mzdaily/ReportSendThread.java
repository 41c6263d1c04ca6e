package com.norbezo.mzdaily;

import android.content.Context;
import android.os.Looper;

/**
 * Shows an error report from a background thread, which is why it needs its own looper.
 */
class ReportSendThread extends Thread {
    final ApiException exception;
    private final Context context;
    private final String message;

    ReportSendThread(ApiException exception, Context context, String message) {
        super();
        this.exception = exception;
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        // A looper is needed so the report UI can be shown from this worker thread
        Looper.prepare();
        UIHelper.showErrorReport(this.context, this.message);
        // loop() blocks, so this thread stays alive while the report UI is showing.
        Looper.loop();
    }
}
