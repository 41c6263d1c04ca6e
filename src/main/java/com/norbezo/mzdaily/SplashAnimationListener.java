/*
 * Forwards the end of the splash animation to AppStart.onSplashFinished and ignores start and
 * repeat events, so it fires only once the animation finally ends.
 */
package com.norbezo.mzdaily;

import android.view.animation.Animation;

class SplashAnimationListener implements Animation.AnimationListener {
    final AppStart appStart;

    SplashAnimationListener(AppStart appStart) {
        this.appStart = appStart;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.appStart.onSplashFinished();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
