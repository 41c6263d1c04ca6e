/*
 * Applies the text size picked in a dialog to a WebView and saves the same size through
 * AppSettings so the choice persists. Item indexes 0 to 3 map to sizes from largest down to
 * smaller.
 */
package com.norbezo.mzdaily;

import android.app.Activity;
import android.content.DialogInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

class TextSizeDialogListener implements DialogInterface.OnClickListener {
    AppSettings settingsStore;
    private final WebView webView;

    TextSizeDialogListener(Activity activity, WebView webView) {
        this.webView = webView;
        // The settings store is looked up once from the activity when the listener is built.
        this.settingsStore = AppSettings.getInstance(activity);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int id) {
        // id is the clicked item index. Any value outside 0 to 3, such as a button code, changes
        // nothing. Each case sets the view first and then saves the identical size.
        switch (id) {
            default:
                break;
            case 0:
                this.webView.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
                settingsStore.saveTextSize(WebSettings.TextSize.LARGEST);
                break;
            case 1:
                this.webView.getSettings().setTextSize(WebSettings.TextSize.LARGER);
                settingsStore.saveTextSize(WebSettings.TextSize.LARGER);
                break;
            case 2:
                this.webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
                settingsStore.saveTextSize(WebSettings.TextSize.NORMAL);
                break;
            case 3:
                this.webView.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
                settingsStore.saveTextSize(WebSettings.TextSize.SMALLER);
                break;
        }
    }
}
