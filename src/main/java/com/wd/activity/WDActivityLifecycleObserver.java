/*
 * Measures how long the process stayed in the background and hands that time to the core's
 * tryShowSplash on each resume. A pause is recorded only while the core's flag is unset, and a
 * resume with no recorded pause only resets the state. For example, a pause at 10,000 ms and a
 * resume at 12,500 ms pass 2,500.
 */
package com.wd.activity;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.wd.util.debug.WDDebug;

import manager.AppManager;

public class WDActivityLifecycleObserver implements DefaultLifecycleObserver {
    long pauseTime = 0;
    long resumeTime = 0;
    boolean paused = false;
    @Override
    public void onDestroy(LifecycleOwner owner) {
        WDDebug.LogD("wd_common", "WDActivityLifecycleObserver onDestroy");
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        WDDebug.LogD("wd_common", "WDActivityLifecycleObserver onPause");
        if (AppManager.getActivityCore().isFlagSet() == false) {
            pauseTime = System.currentTimeMillis();
            paused = true;
        }
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        WDDebug.LogD("wd_common", "WDActivityLifecycleObserver onResume");
        if(paused) {
            resumeTime = System.currentTimeMillis();
            long diff = resumeTime - pauseTime;
            AppManager.getActivityCore().tryShowSplash(diff);
            pauseTime = 0;
        }
        paused = false;
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        WDDebug.LogD("wd_common", "WDActivityLifecycleObserver onStart");
    }
}
