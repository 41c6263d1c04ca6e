/*
 * Keeps the image-loading setting in step with a checkbox preference on the settings screen: each
 * click stores the checkbox state through UIHelper and rewrites the preference summary to match.
 */
package com.norbezo.mzdaily.ui;

import android.preference.Preference;

import com.norbezo.mzdaily.UIHelper;

class ImageLoadSummaryListener implements Preference.OnPreferenceClickListener {

    final SettingsActivity activity;

    ImageLoadSummaryListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        UIHelper.setLoadImage(activity, activity.loadImagePreference.isChecked());
        if (activity.loadImagePreference.isChecked()) {
            activity.loadImagePreference.setSummary("页面加载图片 (默认在WIFI网络下加载图片)");
        } else {
            activity.loadImagePreference.setSummary("页面不加载图片 (默认在WIFI网络下加载图片)");
        }
        // Returning true marks the click as handled.
        return true;
    }
}
