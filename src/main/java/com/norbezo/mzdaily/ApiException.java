/*
 * Represents a failed network call as one of three kinds (a non-success HTTP status with its code,
 * a request that failed, or an I/O failure) and turns it into a short toast through makeToast. The
 * same class also serves as the process-wide uncaught-exception handler. The constructor is
 * private, so the static factories are the only way to build one, and they keep type and code
 * consistent: code is set only for TYPE_HTTP_CODE and is 0 otherwise. On a crash,
 * uncaughtException finds the top live activity, builds a text report from package and device
 * data, and passes it to ReportSendThread.
 */
package com.norbezo.mzdaily;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 应用程序异常：网络请求的错误，以及未捕获异常的错误报告
 */
public class ApiException extends Exception implements Thread.UncaughtExceptionHandler {

    /**
     * These are type tags. TYPE_RUN marks the instance installed as the crash handler rather than
     * a request failure.
     */
    public final static byte TYPE_HTTP_CODE = 1;
    public final static byte TYPE_HTTP_ERROR = 2;
    public final static byte TYPE_IO = 3;
    public final static byte TYPE_RUN = 4;

    private final byte type;
    private final int code;

    private ApiException(byte type, int code, Exception excp) {
        super(excp);
        this.type = type;
        this.code = code;
    }

    public static ApiException httpStatus(int code) {
        return new ApiException(TYPE_HTTP_CODE, code, null);
    }

    public static ApiException httpError(Exception e) {
        return new ApiException(TYPE_HTTP_ERROR, 0, e);
    }

    public static ApiException ioError(Exception e) {
        return new ApiException(TYPE_IO, 0, e);
    }

    /**
     * 获取App异常崩溃处理对象
     */
    public static ApiException getAppExceptionHandler() {
        // This instance never reaches makeToast and only serves uncaughtException, so it needs
        // neither a cause nor a code.
        return new ApiException(TYPE_RUN, 0, null);
    }

    /**
     * 提示友好的错误信息
     */
    public void makeToast(Context ctx) {
        switch (type) {
            case TYPE_HTTP_CODE:
                UIHelper.showMessage(ctx, "网络异常，错误码：" + code);
                break;
            case TYPE_HTTP_ERROR:
                UIHelper.showMessage(ctx, "网络异常，请求失败");
                break;
            // TYPE_IO and TYPE_RUN both land here, so an I/O failure is reported to the user as a
            // connection problem.
            default:
                UIHelper.showMessage(ctx, "网络连接失败，请检查网络设置");
                break;
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Activity activity = AppManager.getInstance().currentActivity();
        // With no unfinished activity there is no window to show a report in, so the stack trace
        // only goes to standard error.
        if (activity == null) {
            ex.printStackTrace();
            return;
        }
        // The report text is built on the crashing thread before the hand-off, and the activity is
        // passed along as the context for the report.
        new ReportSendThread(this, activity, getCrashReport(activity, ex)).start();
    }

    /**
     * 错误报告：App版本、Android版本、手机型号和异常堆栈
     */
    private String getCrashReport(Context context, Throwable ex) {
        // The application context must be an AppContext. Its getPackageInfo returns an empty
        // PackageInfo when the lookup fails, so the version part of the report may then read
        // null(0).
        PackageInfo pinfo = ((AppContext) context.getApplicationContext()).getPackageInfo();
        StringWriter trace = new StringWriter();
        ex.printStackTrace(new PrintWriter(trace));
        return "Version: " + pinfo.versionName + "(" + pinfo.versionCode + ")\n"
                + "Android: " + Build.VERSION.RELEASE + "(" + Build.MODEL + ")\n"
                + "Exception: " + trace;
    }
}
