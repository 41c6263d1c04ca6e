/*
 * Stand-in for the Domob ad SDK's banner view (the SDK is not rebuilt here): it shows no ad and
 * tells its listener that none came once it is on screen.
 */
package cn.domob.android.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class DomobAdView extends View {

    private DomobAdEventListener listener;

    public DomobAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdEventListener(DomobAdEventListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) {
            listener.onDomobAdFailed(this, new DomobAdManager.ErrorCode());
        }
    }
}
