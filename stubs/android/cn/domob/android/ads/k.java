/*
 * Stand-in for the Domob ad SDK's listener interface (the SDK is not rebuilt here).
 */
package cn.domob.android.ads;

import android.content.Context;

public interface k {
    Context a();

    void a(o ad);

    void a(o ad, n error);

    void b(o ad);

    void c(o ad);

    void d(o ad);

    void e(o ad);
}
