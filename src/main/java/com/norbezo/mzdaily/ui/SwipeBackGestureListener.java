/*
 * Turns a rightward horizontal fling on the detail screen into a back press.
 */
package com.norbezo.mzdaily.ui;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

class SwipeBackGestureListener extends GestureDetector.SimpleOnGestureListener {

    final NewsDetailActivity activity;

    SwipeBackGestureListener(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        float xMove = e2.getX() - e1.getX();
        float yMove = e2.getY() - e1.getY();
        Log.i("MY", "onFling " + xMove);
        float xMoveDistance = Math.abs(xMove);
        float yMoveDistance = Math.abs(yMove);
        boolean result = false;
        // A fling counts only with at least 100 px of horizontal travel and no more than 50 px of
        // vertical travel. For example, 150 right and 20 down goes back, 150 left is consumed
        // without action, and 150 right and 80 down is ignored.
        if ((xMoveDistance < 100) || yMoveDistance > 50) {
            result = false;
        } else {
            if (xMove > 0) {
                activity.onBackPressed();
            }
            result = true;
        }

        return result;
    }

}
