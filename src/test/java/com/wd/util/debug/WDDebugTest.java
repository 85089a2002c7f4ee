/*
 * Checks how WDDebug takes its log switches from log.tag system properties and the debug flag, how
 * LogD joins its parts, and how WDThreadPool names its worker threads. The debug flag is static,
 * so each test sets it before relying on it.
 */
package com.wd.util.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.wd.pool.thread.WDThreadPool;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class WDDebugTest {

    @Test
    public void levelsComeFromLogTagPropertiesAndStay() {
        // wd_ad at VERBOSE and wd_data set to the app's package name turn their switches on, while
        // wd_cmp at DEBUG leaves IsCMP off.
        ShadowSystemProperties.override("log.tag.wd_ad", "VERBOSE");
        ShadowSystemProperties.override("log.tag.wd_data", "word.connect.jam.puzzle.association.game");
        ShadowSystemProperties.override("log.tag.wd_cmp", "DEBUG");
        assertTrue(WDDebug.IsAdLog());
        assertTrue(WDDebug.IsLogcatData());
        assertFalse(WDDebug.IsCMP());
        assertFalse(WDDebug.IsKeyEnabled(""));
        // Raising wd_cmp to VERBOSE afterwards changes nothing, because the value read first is
        // kept.
        ShadowSystemProperties.override("log.tag.wd_cmp", "VERBOSE");
        assertFalse(WDDebug.IsCMP());
        WDDebug.SetDebug(false);
        // IsDebugKeyEnabled needs the debug flag as well as the property.
        assertFalse(WDDebug.IsDebugKeyEnabled("wd_ad"));
        WDDebug.SetDebug(true);
        assertTrue(WDDebug.IsDebugKeyEnabled("wd_ad"));
    }

    @Test
    public void joinedLogsNeedDebug() {
        WDDebug.SetDebug(false);
        // With debug off LogD writes nothing, so only the second call is logged, its parts joined
        // in order with null written as "null".
        WDDebug.LogD("tag", "a", "b", "c");
        WDDebug.SetDebug(true);
        WDDebug.LogD("tag", "x=", "1", ", y=", null);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("tag");
        assertEquals(1, logs.size());
        assertEquals("x=1, y=null", logs.get(0).msg);
    }

    @Test
    public void poolRunsTaskOnRenamedThread() throws Exception {
        AtomicReference<String> name = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        WDThreadPool.Submit("load", () -> {
            name.set(Thread.currentThread().getName());
            done.countDown();
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // The task runs on a pool thread renamed to the given name, followed by the original
        // thread name in parentheses and a # count.
        assertTrue(name.get(), name.get().matches("load\\(pool-\\d+-thread-\\d+\\)#\\d+"));
    }
}
