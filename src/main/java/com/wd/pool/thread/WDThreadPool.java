/*
 * Static entry point that runs submitted tasks on a fixed-size executor created on first use,
 * wrapping each task in a pooled WDRunnable. When that executor is shut down, the task runs on the
 * caller's thread instead.
 */
package com.wd.pool.thread;

import androidx.annotation.Keep;

import com.wd.util.debug.WDDebug;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class WDThreadPool {

    public static int poolSize = 5;
    private static ExecutorService fixedPool;
    private static ExecutorService boundedPool;

    @Keep
    public static void Submit(String mContent, Runnable runnable) {
        submitTagged(mContent, runnable, "");
    }

    /**
     * Synchronized so that concurrent first submissions create each executor once. The size
     * argument matters only while fixedPool is still null, so changing poolSize afterwards has no
     * effect.
     */
    public static synchronized void initPools(int poolSize) {
        //默认
        if (fixedPool == null) {
            fixedPool = Executors.newFixedThreadPool(poolSize);
        }

        if (boundedPool == null) {
            boundedPool = new ThreadPoolExecutor(4, 8, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(16), Executors.defaultThreadFactory(), new ThreadPoolExecutor.AbortPolicy());
        }
    }

    public static void submitTagged(String mContent, Runnable runnable, String tag) {
        if (fixedPool == null) {
            initPools(poolSize);
        }
        WDDebug.LogD("wd_common", "WDThreadPool Submit thread name is : ", Thread.currentThread().getName(), ",mContent=", mContent);

        if (fixedPool != null && !fixedPool.isShutdown()) {
            WDRunnable runnable1 = WDRunnable.obtain(mContent, runnable, tag);
            fixedPool.execute(runnable1);
        } else {
            WDDebug.LogE("wd_common", "WDThreadPool Submit isShutdown = true");
            // This fallback runs synchronously on the submitting thread, without the WDRunnable
            // renaming.
            if (runnable != null) {
                runnable.run();
            }
        }
    }

}
