/*
 * Application object that keeps string settings in the private "config" preferences and caches
 * list pages as serialized files in the cache directory. The list getters read a page from its
 * cache file unless a refresh is requested. On a miss or a refresh they fetch the page through
 * ApiClient and write it back, so the next non-refresh call with the same key is served from disk.
 * The settings helpers fall back to defaults when a key has never been stored, and onCreate
 * registers the crash handler for every thread.
 */
package com.norbezo.mzdaily;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.norbezo.mzdaily.api.ApiClient;
import com.norbezo.mzdaily.model.CoverList;
import com.norbezo.mzdaily.model.NewsList;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.UUID;

/**
 * 全局应用程序类：保存配置、缓存列表数据
 */
public class AppContext extends Application {

    /**
     * Page size handed to LoadResultHandler by NewsListActivity.
     */
    public static final int PAGE_SIZE = 20;//每页20条

    @Override
    public void onCreate() {
        super.onCreate();
        //注册App异常崩溃处理器
        Thread.setDefaultUncaughtExceptionHandler(ApiException.getAppExceptionHandler());
    }

    public String getProperty(String key) {
        // Returns null for a key that was never set; callers rely on that null to choose their
        // defaults.
        return getSharedPreferences("config", Context.MODE_PRIVATE).getString(key, null);
    }

    public void setProperty(String key, String value) {
        // commit writes synchronously, so a following getProperty reads the new value at once.
        getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public PackageInfo getPackageInfo() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A failed lookup gives an empty PackageInfo instead of throwing, so versionCode reads
            // 0. checkAppUpdate then treats any server version above 0 as newer.
            return new PackageInfo();
        }
    }

    /**
     * 应用的唯一标识：第一次取时生成并保存
     */
    public String getAppId() {
        String appId = getProperty("appId");
        // The first call generates a random UUID and stores it; later calls return that same value
        // for as long as the preference exists.
        if (appId == null) {
            appId = UUID.randomUUID().toString();
            setProperty("appId", appId);
        }
        return appId;
    }

    /**
     * 是否加载新闻页面的图片：未设置时只在WIFI网络下加载
     */
    public boolean isLoadImage() {
        String loadImage = getProperty("loadImage");
        // An explicit user choice takes precedence over the network check.
        if (loadImage != null) {
            return Boolean.parseBoolean(loadImage);
        }
        NetworkInfo info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // With no active network, info is null and images stay off.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 启动时是否检查更新，默认检查
     */
    public boolean isCheckUp() {
        // Any stored value other than exactly "false", including null when nothing was saved,
        // means checking is on.
        return !"false".equals(getProperty("checkUp"));
    }

    public void saveSetting(boolean checkUp) {
        setProperty("checkUp", String.valueOf(checkUp));
    }

    public CoverList getCoverList(int page, boolean isRefresh) throws ApiException {
        String key = "coverlist_" + page;
        // A refresh skips the read, so the fresh fetch below overwrites the file. For example,
        // page 2 uses the key "coverlist_2".
        CoverList list = isRefresh ? null : (CoverList) readObject(key);
        if (list == null) {
            list = ApiClient.getCoverList(this, page);
            // An ApiException from the fetch propagates before this write, so a failed fetch
            // leaves the previous cache file untouched.
            saveObject(list, key);
        }
        return list;
    }

    public NewsList getNewsList(String catalog, int page, boolean isRefresh) throws ApiException {
        // The key combines catalog and page, so catalog "abc" page 0 gives "newslist_abc_0" and
        // each catalog's pages are stored separately.
        String key = "newslist_" + catalog + "_" + page;
        NewsList list = isRefresh ? null : (NewsList) readObject(key);
        if (list == null) {
            list = ApiClient.getNewsList(this, catalog, page);
            saveObject(list, key);
        }
        return list;
    }

    /**
     * 清除缓存的列表数据
     */
    public void clearCache() {
        // Only plain files are deleted; subdirectories of the cache directory are left alone.
        for (File file : getCacheDir().listFiles()) {
            if (file.isFile()) {
                file.delete();
            }
        }
    }

    private void saveObject(Serializable obj, String key) {
        // Write failures are only logged. The caller still gets the fetched list; it simply is not
        // cached.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(getCacheDir(), key)))) {
            out.writeObject(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Serializable readObject(String key) {
        File file = new File(getCacheDir(), key);
        // A missing file counts as a cache miss and sends the getter to the network.
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (Serializable) in.readObject();
        } catch (Exception e) {
            // An unreadable or corrupt file is also treated as a miss, and the next fetch
            // overwrites it.
            e.printStackTrace();
            return null;
        }
    }
}
