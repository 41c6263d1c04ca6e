/*
 * Saves and reads the news page text size as the enum constant's name under the "textSize" setting
 * of AppContext, defaulting to NORMAL when nothing is saved.
 */
package com.norbezo.mzdaily;

import android.content.Context;
import android.webkit.WebSettings;

/**
 * 新闻页面的字体大小设置
 */
public class AppSettings {

    private final AppContext appContext;

    private AppSettings(Context context) {
        this.appContext = (AppContext) context.getApplicationContext();
    }

    public static AppSettings getInstance(Context context) {
        // Each call creates a new object. It holds nothing but the application context, so any two
        // instances behave the same.
        return new AppSettings(context);
    }

    public void saveTextSize(WebSettings.TextSize textSize) {
        appContext.setProperty("textSize", textSize.name());
    }

    public WebSettings.TextSize getTextSize() {
        String textSize = appContext.getProperty("textSize");
        // valueOf needs the stored text to match a constant name exactly, which holds for values
        // written by saveTextSize through name().
        return textSize == null ? WebSettings.TextSize.NORMAL : WebSettings.TextSize.valueOf(textSize);
    }
}
