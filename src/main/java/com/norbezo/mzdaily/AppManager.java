/*
 * Process-wide registry of activities in creation order, used to find the top live activity and to
 * finish all of them on exit. Activities add themselves in onCreate. Entries are only removed by
 * exitApp, which clears the whole list at once.
 */
package com.norbezo.mzdaily;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用程序Activity管理类：用于Activity管理和应用程序退出
 */
public class AppManager {

    private static final AppManager instance = new AppManager();
    /**
     * Kept in creation order, so the last element is the newest activity.
     */
    private final List<Activity> activities = new ArrayList<Activity>();

    public static AppManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * 当前的Activity（最后打开且未结束的）
     */
    public Activity currentActivity() {
        // Scans from newest to oldest and skips activities that are already finishing, so a
        // closing screen is never returned. Returns null when every entry is finishing or the list
        // is empty.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).isFinishing()) {
                return activities.get(i);
            }
        }
        return null;
    }

    /**
     * 退出应用程序：结束所有Activity
     */
    public void exitApp(Context context) {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // After every activity has been asked to finish, the registry is emptied so
        // currentActivity returns null from then on.
        activities.clear();
    }
}
