/*
 * Launch screen that shows the splash layout fading from 30% to full opacity. When
 * SplashAnimationListener reports the end of the fade, it starts MainActivity and finishes itself.
 */
package com.norbezo.mzdaily;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.norbezo.mzdaily.ui.MainActivity;

/**
 * 应用程序启动类：显示欢迎界面并跳转到主界面
 */
public class AppStart extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(this, R.layout.splash, null);
        setContentView(view);
        //渐变展示启动屏
        AlphaAnimation animation = new AlphaAnimation(0.3f, 1.0f);
        // The fade lasts 2000 ms, so the splash stays up for about two seconds.
        animation.setDuration(2000);
        animation.setAnimationListener(new SplashAnimationListener(this));
        view.startAnimation(animation);
    }

    /**
     * 启动动画结束：跳转到主界面
     */
    void onSplashFinished() {
        // Finishing right after starting the main screen removes the splash from the back stack,
        // so Back from the main screen does not return here.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
