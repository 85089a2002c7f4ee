/*
 * Wraps a task so that, while it runs on a pool thread, the thread's name shows the submitted
 * content. Instances come from ObjectPool and go back to it after each run.
 */
package com.wd.pool.thread;

import com.wd.util.debug.WDDebug;

import base.BaseEvent;

import pool.ObjectPool;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WDRunnable extends BaseEvent implements Runnable {

    protected static boolean logClean = false;

    /**
     * Reuses a pooled instance when ObjectPool has one, otherwise allocates a new one, and fills
     * task, content and tag before it reaches an executor.
     */
    protected static WDRunnable obtain(String content, Runnable runnable, String tag) {
        WDRunnable event = ObjectPool.obtain(WDRunnable.class);
        if (event == null) {
            event = new WDRunnable();
        }
        event.task = runnable;
        event.content = content;
        event.tag = tag;
        if (logClean) {
            WDDebug.LogInfo("WDRunnable is Clean");
        }
        return event;
    }

    /**
     * Maps thread id to the name the thread had the first time it ran one of these. Later renames
     * build on that name instead of nesting earlier ones.
     */
    private static final Map threadNames = new ConcurrentHashMap<>();

    private Runnable task;
    private String content = "";
    private String tag = "";

    private void reset() {
        task = null;
        content = null;
    }

    @Override
    public void clear() {

    }

    @Override
    public void run() {
        Thread thread = Thread.currentThread();
        if (!threadNames.containsKey(thread.getId())) {
            threadNames.put(thread.getId(), thread.getName());
        }
        // Example: content Load on thread pool-1-thread-2 with id 23 becomes
        // Load(pool-1-thread-2)#23.
        thread.setName(content + "(" + threadNames.get(thread.getId()) + ")#" + thread.getId());
        WDDebug.LogI("WDThreadPool WDRunnable thread name is : " + thread.getName());

        if (task != null) {
            task.run();
        }

        // Clears task and content before recycling, so the pooled object no longer refers to the
        // finished Runnable.
        reset();
        ObjectPool.recycle(this);
    }

}
