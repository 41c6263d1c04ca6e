/*
 * Exercises ApiClient through AppTest's appContext against NewsServer, checking that each call
 * returns parsed data and that failures come back as ApiException whose toast names the cause.
 */
package com.norbezo.mzdaily.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.norbezo.mzdaily.ApiException;
import com.norbezo.mzdaily.ui.AppTest;

import newsportal.NewsServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ApiClientTest extends AppTest {

    @Test
    public void callsReachTheServer() throws Exception {
        // The expected counts and title follow the data that NewsServer returns.
        assertEquals(5, ApiClient.getCoverList(appContext, 1).getCount());
        assertEquals(3, ApiClient.getNewsList(appContext, "20130415", 1).getCount());
        assertEquals("20130414 第2条新闻", ApiClient.getNewsDetail(appContext, 25).getTitle());
        assertEquals(2, ApiClient.getAppVersion(appContext).getVersionCode());
        // Only the decoded bitmap's height is checked.
        assertEquals(160, ApiClient.downloadBitmap("http://www.newsportal.example/mzdaily/cover/20130415.png").getHeight());
    }

    @Test
    public void failuresBecomeApiExceptionsThatSayWhy() throws Exception {
        try {
            // Id 999 must produce a status error, so the toast carries the code 404.
            ApiClient.getNewsDetail(appContext, 999);
            fail();
        } catch (ApiException e) {
            e.makeToast(appContext);
            assertEquals("网络异常，错误码：404", ShadowToast.getTextOfLatestToast());
        }
        // With the server stopped the connection fails. The test expects the default-branch
        // connection message, not the request-failed message used for TYPE_HTTP_ERROR.
        NewsServer.stop();
        try {
            ApiClient.getCoverList(appContext, 0);
            fail();
        } catch (ApiException e) {
            e.makeToast(appContext);
            assertEquals("网络连接失败，请检查网络设置", ShadowToast.getTextOfLatestToast());
        }
    }
}
