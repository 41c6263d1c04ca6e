/*
 * Fetches the app's remote data over HTTP GET with Commons HttpClient. Each public data method
 * builds a URL, runs it through fetchBody's retry loop and hands the body to a model's parse
 * method; downloadBitmap runs its own copy of that loop and decodes the bytes into a Bitmap. Every
 * attempt creates a fresh HttpClient and GetMethod. The cookie and User-Agent are read once into
 * static fields and reused by every later fetchBody call. Callers see only ApiException: a non-200
 * status, a transport failure on the last attempt, or any other exception wrapped as an I/O error.
 */
package com.norbezo.mzdaily.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.norbezo.mzdaily.ApiException;
import com.norbezo.mzdaily.AppContext;
import com.norbezo.mzdaily.model.AppVersion;
import com.norbezo.mzdaily.model.CoverList;
import com.norbezo.mzdaily.model.NewsDetail;
import com.norbezo.mzdaily.model.NewsList;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.cookie.CookiePolicy;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;

public class ApiClient {
    /**
     * Total attempts per request, not extra retries: with 3, a request is tried at most three
     * times, with a one-second pause between tries.
     */
    private final static int RETRY_TIME = 3;													//重试次数
    /**
     * Filled from the app's "cookie" property on first need and then kept for the life of the
     * process; every fetchBody request shares it.
     */
    private static String cookie;                                         //请求Cookie
    /**
     * Built once by getUserAgent and then reused; only fetchBody sends it.
     */
    private static String userAgent;                                      //请求所用UA标识

    /**
     * 下载图片
     * @param url 图片地址
     * @throws ApiException
     */
    public static Bitmap downloadBitmap(String url) throws ApiException {
    	Bitmap bitmap = null;
        // Counts failed attempts; the loop ends by break on success or by throw once the count
        // reaches RETRY_TIME.
        int time = 0;
        do {
            HttpClient httpClient = null;
            GetMethod httpGet = null;
            try {
                httpClient = createHttpClient();
                httpGet = createGetMethod(url, null, null);
                int statusCode = httpClient.executeMethod(httpGet);
                if (statusCode != HttpStatus.SC_OK) {
                    // Any status other than 200 ends the attempt, so image bytes are decoded only
                    // from a 200 response.
                    throw ApiException.httpStatus(statusCode);
                }
                InputStream inputStream = httpGet.getResponseBodyAsStream();
                // decodeStream returns null when the bytes are not a decodable image, so a request
                // that succeeds can still return null.
                bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                break;
            } catch (HttpException e) {
                time++;
                // With RETRY_TIME 3, failures one and two sleep a second and loop again; the third
                // failure is logged and rethrown as httpError.
                if(time < RETRY_TIME) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e1) {}
                    continue;
                }
                e.printStackTrace();
                throw ApiException.httpError(e);

            } catch (IOException e) {
                time++;
                if(time < RETRY_TIME) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e1) {}
                    continue;
                }
                e.printStackTrace();
                throw ApiException.ioError(e);
            } finally {
                //释放连接
                httpGet.releaseConnection();
            }
        } while (time < RETRY_TIME);
        // Reached only after a break, since every failed attempt either continues or throws.
        return bitmap;
    }

    /**
     * Requests one page of covers; page and the app's page size go into the query string, and
     * CoverList.parse turns the JSON body into items.
     */
    public static CoverList getCoverList(AppContext appContext, int page)
            throws ApiException {
        String url = buildUrl("http://www.newsportal.example/mzdaily/dailyCoverJson.php", new CoverParams(page));
        Log.i("MY", "ApiClient.getCoverList " + url);
        try {
            String infoString = fetchBody(appContext, url);
            return CoverList.parse(infoString);
        } catch (Exception e) {
            // An ApiException from fetchBody passes through unchanged; anything else, such as a
            // runtime error while parsing, is wrapped as an I/O error.
            if (e instanceof ApiException) {
                throw (ApiException) e;
            }
            throw ApiException.ioError(e);
        }
    }

    /**
     * The category travels as the query parameter "cd", alongside page and page size.
     */
    public static NewsList getNewsList(AppContext appContext, String cate, int page) throws ApiException {
        String url = buildUrl("http://www.newsportal.example/mzdaily/dailyNewsListJson.php", new NewsParams(cate, page));
        Log.i("MY", "ApiClient.getNewsList " + url);
        try {
            String infoString = fetchBody(appContext, url);
            return NewsList.parse(infoString);
        } catch (Exception e) {
            if (e instanceof ApiException) {
                throw (ApiException) e;
            }
            throw ApiException.ioError(e);
        }
    }

    /**
     * Can return null rather than throw when the body is not JSON or lacks an integer Id, because
     * NewsDetail.parse catches that case.
     */
    public static NewsDetail getNewsDetail(AppContext appContext, int id)
            throws ApiException {
        String url = buildUrl("http://www.newsportal.example/mzdaily/dailyNewsDetailJson.php", new NewsDetailParams(id));
        Log.i("MY", "ApiClient.getNewsDetail " + url);
        try {
            String infoString = fetchBody(appContext, url);
            return NewsDetail.parse(infoString);
        } catch (Exception e) {
            if (e instanceof ApiException) {
                throw (ApiException) e;
            }
            throw ApiException.ioError(e);
        }
    }

    /**
     * Reads a fixed JSON file instead of a built query; AppVersion.parse yields null for a body
     * that isn't a JSON object.
     */
    public static AppVersion getAppVersion(AppContext appContext) throws ApiException {
        try {
            String infoString = fetchBody(appContext, "http://www.newsportal.example/mzdaily/MobileAppVersion.json");
            return AppVersion.parse(infoString);
        } catch (Exception e) {
            if (e instanceof ApiException) {
                throw (ApiException) e;
            }
            throw ApiException.ioError(e);
        }
    }

    /**
     * Uses the same retry scheme as downloadBitmap but returns text; the cookie and User-Agent are
     * resolved once before the loop, so every attempt sends the same values.
     */
    private static String fetchBody(AppContext appContext, String url) throws ApiException {
        String cookie = getCookie(appContext);
        String userAgent = getUserAgent(appContext);
        String responseBody = "";
        int time = 0;
        do {
            HttpClient httpClient = null;
            GetMethod httpGet = null;
            try {
                httpClient = createHttpClient();
                httpGet = createGetMethod(url, cookie, userAgent);
                int statusCode = httpClient.executeMethod(httpGet);
                if (statusCode != HttpStatus.SC_OK) {
                    throw ApiException.httpStatus(statusCode);
                }
                // Decoded with the response's declared charset, falling back to the UTF-8 default
                // set in createHttpClient.
                responseBody = httpGet.getResponseBodyAsString();
                break;
            } catch (HttpException e) {
                time++;
                if(time < RETRY_TIME) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e1) {}
                    continue;
                }
                e.printStackTrace();
                throw ApiException.httpError(e);
            } catch (IOException e) {
                time++;
                if(time < RETRY_TIME) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e1) {}
                    continue;
                }
                e.printStackTrace();
                throw ApiException.ioError(e);
            } finally {
                httpGet.releaseConnection();
            }
        } while (time < RETRY_TIME);
        // Strips every ASCII control character, newlines and tabs included, even inside JSON
        // string values; a body "{\"a\":\n1}\r\n" becomes "{\"a\":1}" before parsing.
        return responseBody.replaceAll("\\p{Cntrl}", "");
    }

    /**
     * Appends each map entry as name=value in the map's iteration order, using String.valueOf and
     * no URL encoding. For example, a base ending in "dailyNewsDetailJson.php" with {id=7} becomes
     * "...php?&id=7", and the final replace turns that into "...php?id=7"; a base that already
     * holds "?x=1" just gains "&id=7".
     */
    private static String buildUrl(String url, Map params) {
        StringBuilder sb = new StringBuilder(url);
        if (sb.indexOf("?") < 0) {
        	sb.append('?');
        }
        for (Object name : params.keySet()) {
        	sb.append('&');
        	sb.append(name);
        	sb.append('=');
        	sb.append(String.valueOf(params.get(name)));
        }
        return sb.toString().replace("?&", "?");
    }

    /**
     * 创建HttpClient对象
     */
    private static HttpClient createHttpClient() {
        HttpClient httpClient = new HttpClient();
        // Browser-compatible cookie parsing for responses handled by this client.
        httpClient.getParams().setCookiePolicy(CookiePolicy.BROWSER_COMPATIBILITY);
        // HttpClient's own retry handler retries inside executeMethod, underneath the
        // three-attempt loop in the callers.
        httpClient.getParams().setParameter(HttpMethodParams.RETRY_HANDLER, 
        		new DefaultHttpMethodRetryHandler());
        // 20-second connect and read timeouts; createGetMethod sets the read timeout again on the
        // method itself.
        httpClient.getHttpConnectionManager().getParams().setConnectionTimeout(20000);
        httpClient.getHttpConnectionManager().getParams().setSoTimeout(20000);
        // Default charset for bodies that don't declare one, which getResponseBodyAsString in
        // fetchBody relies on.
        httpClient.getParams().setContentCharset("UTF-8");
        return httpClient;
    }

    /**
     * 创建GetMethod对象
     * @param url 接口url地址
     * @param cookie 当前会话的cookie值
     * @param userAgent 请求UA标识
     */
    private static GetMethod createGetMethod(String url, String cookie, String userAgent) {
        GetMethod httpGet = new GetMethod(url);
        httpGet.getParams().setSoTimeout(20000);
        // The Host header is fixed, so every URL passed here should point at that host.
        httpGet.setRequestHeader("Host", "www.newsportal.example");
        httpGet.setRequestHeader("Connection", "Keep-Alive");
        // downloadBitmap passes null for both cookie and userAgent; fetchBody passes the cached
        // values.
        httpGet.setRequestHeader("Cookie", cookie);
        httpGet.setRequestHeader("User-Agent", userAgent);
        return httpGet;
    }

    /**
     * 取得当前App的cookie
     */
    private static String getCookie(AppContext appContext) {
        // Reads the stored property only while nothing is cached; once a value is set, later
        // changes to the property go unseen until the process restarts.
        if(cookie == null || cookie == "") {
            cookie = appContext.getProperty("cookie");
        }
        return cookie;
    }

    /**
     * 取得当前App的UA标识
     */
    private static String getUserAgent(AppContext appContext) {
        // Assembled once as identifier/versionName_versionCode/Android/release/model/appId; for
        // example version "2.1", code 5, Android "4.4" and model "X1" give
        // "newsportal.example/2.1_5/Android/4.4/X1/" followed by the app id.
        if(userAgent == null || userAgent == "") {
            StringBuilder sb = new StringBuilder("newsportal.example");//app标识
            sb.append('/');//app版本号
            sb.append(appContext.getPackageInfo().versionName);
            sb.append('_');
            //发布版本号
            sb.append(appContext.getPackageInfo().versionCode);
            sb.append("/Android");//手机系统平台
            sb.append('/');//手机系统版本
            sb.append(android.os.Build.VERSION.RELEASE);
            sb.append('/');//手机型号
            sb.append(android.os.Build.MODEL);
            sb.append('/');//应用信息
            sb.append(appContext.getAppId());
            userAgent = sb.toString();
        }
        return userAgent;
    }
}
