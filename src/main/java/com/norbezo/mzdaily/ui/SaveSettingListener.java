/*
 * Saves the settingPreference checkbox state through AppContext.saveSetting on each click of the
 * preference, and returns true to mark the click handled.
 */
package com.norbezo.mzdaily.ui;

import android.preference.Preference;

import com.norbezo.mzdaily.AppContext;

class SaveSettingListener implements Preference.OnPreferenceClickListener {

    final SettingsActivity activity;
    private final AppContext appContext;

    SaveSettingListener(SettingsActivity activity, AppContext appContext) {
        this.activity = activity;
        this.appContext = appContext;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        appContext.saveSetting(activity.settingPreference.isChecked());
        return true;
    }
}
