/*
 * Checks TaskQueue chaining and failure handling, and the MonitorQueue checks that log numbered
 * codes through Logger. logged reads every message written under Logger.TAG, so each assertion
 * sees all codes logged so far in the test. drain queues an empty job and waits for it to finish;
 * the tests treat that as the point by which earlier work on the queue has run. AdInfoShadow
 * replaces the advertising-id lookup, so the limit flag can be switched between calls.
 */
package app.task

import android.app.Application
import android.content.Context
import android.os.Looper
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLog
import app.cyrelio.Logger
import session.SessionRequest
import java.time.Duration
import java.util.concurrent.CountDownLatch

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TaskQueueTest {

    private fun logged() = ShadowLog.getLogsForTag(Logger.TAG).map { it.msg }

    private fun drain(queue: TaskQueue) = runBlocking { queue.launch { }.join() }

    @Test
    fun thenChainsOnItsQueue() {
        val queue = TaskQueue("Q1")
        val threads = mutableListOf<String>()
        // The first two links record the thread they run on, and that thread carries the queue's
        // name.
        val chained = queue.wrap { threads += Thread.currentThread().name; 1 }
            .then { threads += Thread.currentThread().name; (it as Int) + 1 }
            .then { (it as Int) * 10 }
        // The chain computes 1, then 1 + 1 = 2, then 2 * 10 = 20.
        assertEquals(20, runBlocking { chained.deferred.await() })
        assertEquals(listOf("Q1", "Q1"), threads)
        // then keeps the chain on the queue it started from.
        assertTrue(chained.queue === queue)

        // A failure in the first link skips the rest of the chain and surfaces from await.
        val failed = queue.wrap { throw RuntimeException("first link") }.then { "never" }
        assertThrows(RuntimeException::class.java) { runBlocking { failed.deferred.await() } }
        // runSafely catches the exception and returns it as a failed Result instead of throwing.
        val safe = runBlocking { queue.runSafely { throw IllegalArgumentException("boom") }.await() } as Result<*>
        assertTrue(safe.isFailure)
        assertEquals(Result.success(42), runBlocking { queue.runSafely { 42 }.await() })
        assertEquals("the queue still works after failures", "x", runBlocking { queue.launchDeferred { "x" }.await() })
    }

    @Test
    fun monitorReportsCountsAndStuckQueues() {
        // A session whose deferred value is 101, above the 100 limit checked later, gives the
        // count check something to report.
        SessionRequest.current = SessionRequest(null, null, QueuedDeferred(CompletableDeferred(101), TaskQueue("session")))
        val monitor = MonitorQueue.get()!!
        // Scheduling twice must start the monitor only once, so a single 2014 line is logged.
        monitor.scheduleOnce()
        monitor.scheduleOnce()
        drain(monitor)
        assertEquals("started once, and a count over 100 is reported", listOf("2014 "), logged())
        // Draining these queues lets each of them run once before the stall check.
        listOf(QueueG.get(), QueueF.get(), QueueE.get()).forEach { drain(it) }

        val stuck = CountDownLatch(1)
        // This job blocks QueueG's thread until the latch is released at the end of the stall
        // check.
        QueueG.get().post { stuck.await() }
        val main = shadowOf(Looper.getMainLooper())
        // Advancing the main looper by 60 seconds lets the monitor's timed check come due.
        main.idleFor(Duration.ofSeconds(60))
        drain(monitor)
        drain(monitor)
        // After the first window, only another 2014 line is added and no stall code is logged.
        assertEquals("all queues ran: nothing reported", listOf("2014 ", "2014 "), logged())
        // F and E run again before the next window while G stays blocked, so the next check
        // reports only that queue with 4001.
        drain(QueueF.get())
        drain(QueueE.get())
        main.idleFor(Duration.ofSeconds(60))
        drain(monitor)
        assertEquals(listOf("4001"), logged().filter { it.startsWith("400") }.map { it.substring(0, 4) })
        // The report includes the blocked thread's stack, which shows the latch wait.
        assertTrue("the stuck queue's frames are reported", logged().first { it.startsWith("4001") }.contains("CountDownLatch.await"))
        stuck.countDown()

        // At exactly 100 the count check logs nothing, so only a count above 100 is reported.
        SessionRequest.current = SessionRequest(null, null, QueuedDeferred(CompletableDeferred(100), TaskQueue("session")))
        val before = logged().size
        monitor.checkCount()
        assertEquals(before, logged().size)

        monitor.sendError(7, "oops")
        // The logged line is the code, a fixed text and the message, followed by level 2.
        assertEquals("7 throw exception when send meassage to upload data oops (level 2)", logged().last())
    }

    @Test
    fun adTrackingFailureIsReportedAsAllowed() {
        // Without the shadow, the advertising-id lookup fails under Robolectric, and that failure
        // logs 2016.
        MonitorQueue.get()!!.checkAdTracking(RuntimeEnvironment.getApplication())
        assertEquals(listOf("2016 "), logged())
    }

    @Implements(AdvertisingIdClient::class)
    class AdInfoShadow {
        companion object {
            /**
             * Shared state of the shadow, so a test can flip the limit between calls.
             */
            var limited = true

            @JvmStatic
            @Implementation
            fun getAdvertisingIdInfo(context: Context) = AdvertisingIdClient.Info("id", limited)
        }
    }

    @Test
    @Config(shadows = [AdInfoShadow::class])
    fun adTrackingFollowsTheLimitFlag() {
        val monitor = MonitorQueue.get()!!
        monitor.checkAdTracking(RuntimeEnvironment.getApplication())
        AdInfoShadow.limited = false
        monitor.checkAdTracking(RuntimeEnvironment.getApplication())
        // A limited result logs 2015; once the limit is cleared, 2016 is logged.
        assertEquals(listOf("2015 ", "2016 "), logged())
    }
}
