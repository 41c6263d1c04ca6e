/*
 * Stand-in for the Domob ad SDK's error value (the SDK is not rebuilt here).
 */
package cn.domob.android.ads;

public class DomobAdManager {
    public static class ErrorCode {
    }
}
