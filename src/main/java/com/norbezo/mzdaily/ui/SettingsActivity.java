/*
 * Preference screen built from R.xml.preferences with three entries. The load_image and
 * check_update checkboxes pass their clicks to ImageLoadSummaryListener and SaveSettingListener.
 * clear_cache clears the cached list files through UIHelper.
 */
package com.norbezo.mzdaily.ui;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.norbezo.mzdaily.AppContext;
import com.norbezo.mzdaily.AppManager;
import com.norbezo.mzdaily.R;
import com.norbezo.mzdaily.UIHelper;

/**
 * 设置：加载图片、启动时检查更新、清除缓存
 */
public class SettingsActivity extends PreferenceActivity {

    CheckBoxPreference loadImagePreference;
    CheckBoxPreference settingPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        addPreferencesFromResource(R.xml.preferences);
        loadImagePreference = (CheckBoxPreference) findPreference("load_image");
        loadImagePreference.setOnPreferenceClickListener(new ImageLoadSummaryListener(this));
        settingPreference = (CheckBoxPreference) findPreference("check_update");
        // SaveSettingListener gets the AppContext alongside the activity.
        settingPreference.setOnPreferenceClickListener(new SaveSettingListener(this, (AppContext) getApplication()));
        findPreference("clear_cache").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                UIHelper.clearAppCache(SettingsActivity.this);
                // Returning true marks the click as handled.
                return true;
            }
        });
    }
}
