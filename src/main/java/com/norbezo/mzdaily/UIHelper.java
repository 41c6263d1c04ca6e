/*
 * Static helpers that show toasts, dialogs and screens so that activities and listeners share one
 * way of doing these. Each dialog passes its button handling to a separate listener class. Work
 * that must leave the main thread goes to CacheClearThread or an anonymous thread, and the update
 * check posts back with runOnUiThread before it builds any dialog.
 */
package com.norbezo.mzdaily;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.Toast;

import com.norbezo.mzdaily.api.ApiClient;
import com.norbezo.mzdaily.model.AppVersion;
import com.norbezo.mzdaily.ui.NewsDetailActivity;
import com.norbezo.mzdaily.util.StringUtils;

/**
 * 应用程序UI工具包：界面跳转、对话框和提示
 */
public class UIHelper {

    public static void showMessage(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示新闻详情
     */
    public static void showNewsDetail(Context context, String newsId, String title) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        // The id is converted to an int here. A null or non-numeric id becomes 0, which
        // NewsDetailActivity then requests as news 0.
        intent.putExtra("news_id", StringUtils.toInt(newsId));
        intent.putExtra("news_title", title);
        context.startActivity(intent);
    }

    /**
     * 用浏览器打开网址
     */
    public static void openUrl(Context context, String url) {
        // Passes the parsed URL to whichever app handles ACTION_VIEW for it.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * 保存是否加载新闻页面的图片
     */
    public static void setLoadImage(Context context, boolean b) {
        ((AppContext) context.getApplicationContext()).setProperty("loadImage", String.valueOf(b));
    }

    /**
     * 字体大小对话框
     */
    public static void showTextSizeDialog(Activity activity, WebView webView) {
        // The listener receives the position of the chosen label, from 0 for the first label to 3
        // for the last, so the order of this array defines what each position means.
        new AlertDialog.Builder(activity)
                .setTitle("字体大小")
                .setItems(new String[]{"超大号字体", "大号字体", "正常字体", "小号字体"},
                        new TextSizeDialogListener(activity, webView))
                .show();
    }

    /**
     * 退出程序前确认
     */
    public static void showExitDialog(Context context) {
        // A negative button with a null listener only dismisses the dialog.
        new AlertDialog.Builder(context)
                .setTitle("退出")
                .setMessage("确定退出程序吗？")
                .setPositiveButton("确定", new ConfirmDialogListener(context))
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 显示错误报告：发送邮件或退出
     */
    public static void showErrorReport(Context context, String report) {
        // The dialog is not cancelable, so the user has to choose send or exit; Back cannot
        // dismiss it.
        new AlertDialog.Builder(context)
                .setTitle("应用程序错误")
                .setMessage(report)
                .setCancelable(false)
                .setPositiveButton("发送", new ErrorReportMailListener(report, context))
                .setNegativeButton("退出", new ConfirmDialogListener(context))
                .show();
    }

    /**
     * 清除缓存，完成后提示结果
     */
    public static void clearAppCache(Activity activity) {
        AppContext appContext = (AppContext) activity.getApplication();
        // The clear runs on CacheClearThread, and CacheClearHandler is handed the outcome; both
        // receive the application context.
        new CacheClearThread(appContext, new CacheClearHandler(appContext)).start();
    }

    /**
     * 检查新版本：服务器上的版本号大于当前的版本号时提示下载
     */
    public static void checkAppUpdate(final Activity activity) {
        final AppContext appContext = (AppContext) activity.getApplication();
        // The network call runs on this background thread, not the caller's thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    final AppVersion version = ApiClient.getAppVersion(appContext);
                    // The dialog shows only when the server code is strictly higher. For example,
                    // server 2 against installed 1 shows it; equal codes or a null version show
                    // nothing. An ApiException is only logged, so a failed check stays silent.
                    if (version != null && version.getVersionCode() > appContext.getPackageInfo().versionCode) {
                        // The dialog has to be built on the UI thread, so it is posted back
                        // through the activity.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showUpdateDialog(activity, version);
                            }
                        });
                    }
                } catch (ApiException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private static void showUpdateDialog(final Context context, final AppVersion version) {
        new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + version.getVersionName())
                .setMessage(version.getUpdateLog())
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Download opens the server-supplied URL through the ACTION_VIEW intent.
                        openUrl(context, version.getDownloadUrl());
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}
