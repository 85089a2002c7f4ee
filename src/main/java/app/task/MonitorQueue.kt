/*
 * Runs a watchdog over QueueG, QueueF and QueueE: start() posts a task to each that sets that
 * queue's flag to 1, and a main-thread timer posts a check onto this queue 60 seconds later. The
 * check logs the last throwable's stack trace for every queue whose flag is still not 1, then sets
 * all flags to 2. Once scheduleOnce() has run, the check calls start() again, so the cycle repeats
 * about once a minute. The flags start at 1, so the first check never reports anything.
 */
package app.task

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import session.SessionRequest
import kotlinx.coroutines.runBlocking
import app.cyrelio.Logger

/**
 * 监控队列：
 *  向 G、F、E 三个队列各投递一条重置状态的任务，
 * 60 秒后检查这些任务是否已执行，未执行的队列上报其堆栈。
 */
class MonitorQueue : TaskQueue("MonitorQueue") {

    companion object {

        @Volatile
        private var instance: MonitorQueue? = null

        fun get(): MonitorQueue? {
            if (instance == null) {
                synchronized(MonitorQueue::class.java) {
                    if (instance == null) instance = MonitorQueue()
                }
            }
            return instance
        }

        fun resetStatusG() {
            get()?.let { mon -> mon.statusG = 1 }
        }

        fun resetStatusF() {
            get()?.let { mon -> mon.statusF = 1 }
        }

        fun resetStatusE() {
            get()?.let { mon -> mon.statusE = 1 }
        }

        /* 在监控队列上执行状态检查 */
        private fun checkLater(monitor: MonitorQueue) {
            get()?.post { checkStatuses(monitor) }

        }

        /** 实际检查：未被重置为 1 的队列上报其堆栈 */
        private fun checkStatuses(monitor: MonitorQueue) {
            // A flag of 1 means that queue ran its reset task since the last check, and 2 means it
            // has not; a QueueF stuck for the whole 60 seconds leaves statusF at 2 and logs code
            // 4002.
            monitor.apply {
                if (statusG != 1) {
                    val strInfo = QueueG.get().lastThrowable().stackTrace.joinToString("\n")
                    Logger.get().d(4001, strInfo)
                }
                if (statusF != 1) {
                    val strInfo = QueueF.get().lastThrowable().stackTrace.joinToString("\n")
                    Logger.get().d(4002, strInfo)
                }
                if (statusE != 1) {
                    val strInfo = QueueE.get().lastThrowable().stackTrace.joinToString("\n")
                    Logger.get().d(4003, strInfo)
                }
                /* 重置回全 2 继续监控 */
                statusG = 2; statusF = 2; statusE = 2
                if (flushScheduled) {
                    /* 监控已启动，再投递一轮检查 */
                    get()?.post { restartFromCheck(monitor) }
                }
            }

        }

        private fun restartFromCheck(monitor: MonitorQueue) {
            monitor.start()
        }

        private fun startNow(monitor: MonitorQueue) {
            monitor.start()
        }
    }

    @Volatile private var statusG = 1
    private var statusF = 1
    private var statusE = 1

    /** 读取会话结果，超过 100 时上报 */
    @Suppress("UNCHECKED_CAST")
    fun checkCount() {
        // Blocks the calling thread until the session's deferred completes; with no SessionRequest
        // the result is null and nothing is logged.
        runBlocking {
            SessionRequest.get()?.queuedDeferred()?.deferred?.await()
        }?.let { c -> if((c as Int) > 100 ) Logger.get().d( 2014,"")
        }
    }
    /** 启动监控：派发三条重置任务，并 60 秒后再检查 */
    fun start() {
        checkCount()
        /* 向被监控队列派发重置任务 */
        QueueG.get().post { resetStatusG() }
        QueueF.get().post { resetStatusF() }
        QueueE.get().post { resetStatusE() }
        /* 60 秒后再检查 */
        Handler(Looper.getMainLooper()).postDelayed({ checkLater(this) }, 60_000L)
    }

    private var flushScheduled = false

    /** 确保只启动一次监控，避免重复 */
    fun scheduleOnce() {
        if (flushScheduled) return
        flushScheduled = true
        // The flag is set before posting, so a second call returns even if the first start has not
        // run yet.
        post{ startNow(this@MonitorQueue) }
    }

    /** 上报发送消息时的异常 */
    fun sendError(errorCode: Int, message: String? = "") {
        Logger.get().f (errorCode , message, "throw exception when send meassage to upload data ",2)
    }

    /**
     * 检查是否启用广告跟踪
     */
    fun checkAdTracking(context: Context) {

        // getAdvertisingIdInfo blocks and throws when called on the main thread; any exception
        // logs 2016, the same code as tracking allowed.
        try {
            val adInfo: AdvertisingIdClient.Info = AdvertisingIdClient.getAdvertisingIdInfo(context)

            if (adInfo.isLimitAdTrackingEnabled) {
                // 用户限制了广告跟踪
                Logger.get().d( 2015,"")

            } else {
                // 用户允许广告跟踪
                Logger.get().d( 2016,"")

            }
        }catch (e:Exception){
            Logger.get().d( 2016,"")
        }
    }
}
