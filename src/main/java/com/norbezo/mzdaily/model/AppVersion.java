/*
 * Holds the latest-version record read from one JSON object: a numeric version code, a display
 * name, a download address and an update log.
 */
package com.norbezo.mzdaily.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class AppVersion implements Serializable {

    private int versionCode;
    private String versionName;
    private String downloadUrl;
    private String updateLog;


    /**
     * Missing keys fall back to 0 from optInt and an empty string from optString; only a body that
     * isn't a JSON object makes this print the stack trace and return null.
     */
    public static AppVersion parse(String str) {
        AppVersion appVersion = null;
        try {
            JSONObject jsonObject = new JSONObject(str);
            appVersion = new AppVersion();
            // The JSON keys are capitalised, as in "VersionCode", while the fields are not.
            appVersion.setVersionCode(jsonObject.optInt("VersionCode"));
            appVersion.setVersionName(jsonObject.optString("VersionName"));
            appVersion.setDownloadUrl(jsonObject.optString("DownloadUrl"));
            appVersion.setUpdateLog(jsonObject.optString("UpdateLog"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return appVersion;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }


    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
    }

    public String getUpdateLog() {
        return updateLog;
    }
}
