/*
 * Static registry for the SDK's shared parts. Most getters create their object on the first call
 * under the class lock and return that same object afterwards. Some getters are aliases for
 * another getter, and some return fixed singletons. The config service, message logger, start-up
 * modules and init state are built when the class loads. prepare creates the adapter manager,
 * activity core, main-thread scheduler and event bus, and the nested classes route consent,
 * updates and user properties through those parts.
 */
package manager;

import android.os.Handler;
import android.os.Looper;

import com.wd.activity.ActivityCore;
import com.wd.ad.WDAdManager;
import com.wd.adapter.WDAdapterManager;
import com.wd.pool.thread.WDThreadPool;
import com.wd.room.WDAppDatabase;
import com.wd.service.WDConfigService;
import com.wd.view.debug.WDDraggableLogView;

import app.util.ContextHolder;
import helper.AdHelper;
import update.UpdateManager;

import adapter.AdapterType;

/**
 * One shared object of each SDK part, created on first use. The config service is created without
 * touching any other part, because WDDebug reads it while its own class is being initialised.
 */
public final class AppManager {
    private static final WDConfigService configManager = new WDConfigService();
    private static WDAdapterManager adapterManager;
    private static WDAdManager adManager;
    private static ActivityCore activityCore;
    private static Handler scheduler;
    private static EventBus eventBus;
    private static PlayTimeTracker lifecycleManager;
    private static OrderRecords orderRecords;
    private static Purchases purchases;
    private static RevenueTracker revenueTracker;
    private static Launchers launchers;
    private static final MessageLogger messageLogger = new MessageLogger();
    /**
     * The lambda runs only when init is called, not when AppManager loads, so the thread pools
     * start when the caller chooses.
     */
    private static final Module startupModule = new Module(() -> WDThreadPool.initPools(WDThreadPool.poolSize));
    /**
     * Likewise, the database is opened only on the first init, using whatever context
     * ContextHolder holds at that moment.
     */
    private static final Module serviceModule = new Module(() -> WDAppDatabase.getInstance(ContextHolder.getContext()));
    private static final InitState initState = new InitState();

    private AppManager() {
    }

    /**
     * Synchronized on the class, so two threads racing on first use still get a single manager;
     * the other lazy getters work the same way.
     */
    public static synchronized WDAdapterManager getAdapterManager() {
        if (adapterManager == null) {
            adapterManager = new WDAdapterManager();
        }
        return adapterManager;
    }

    public static WDConfigService getConfigManager() {
        return configManager;
    }

    public static synchronized WDAdManager getAdManager() {
        if (adManager == null) {
            adManager = new WDAdManager();
        }
        return adManager;
    }

    public static synchronized ActivityCore getActivityCore() {
        if (activityCore == null) {
            activityCore = new ActivityCore();
        }
        return activityCore;
    }

    /** A main-looper handler whose messages go to ActivityCore.myHandleMessage. */
    public static synchronized Handler getScheduler() {
        if (scheduler == null) {
            // Returning true marks every message as handled, so the Handler's own handleMessage is
            // never reached.
            scheduler = new Handler(Looper.getMainLooper(), msg -> {
                // The activity core is looked up on each message instead of being captured once.
                getActivityCore().myHandleMessage(msg);
                return true;
            });
        }
        return scheduler;
    }

    public static synchronized EventBus getEventBus() {
        if (eventBus == null) {
            eventBus = new EventBus();
        }
        return eventBus;
    }

    public static synchronized PlayTimeTracker getLifecycleManager() {
        if (lifecycleManager == null) {
            lifecycleManager = new PlayTimeTracker();
        }
        return lifecycleManager;
    }

    public static synchronized OrderRecords getOrderRecords() {
        if (orderRecords == null) {
            orderRecords = new OrderRecords();
        }
        return orderRecords;
    }

    public static synchronized Purchases getPurchaseStore() {
        if (purchases == null) {
            purchases = new Purchases();
        }
        return purchases;
    }

    /**
     * Alias: the remove-ads state and the purchase store are the same Purchases object.
     */
    public static Purchases getRemoveAdsManager() {
        return getPurchaseStore();
    }

    public static synchronized RevenueTracker getRevenueConfig() {
        if (revenueTracker == null) {
            revenueTracker = new RevenueTracker();
        }
        return revenueTracker;
    }

    /**
     * Returns the same instance as getRevenueConfig.
     */
    public static RevenueTracker getRevenueTracker() {
        return getRevenueConfig();
    }

    public static synchronized Launchers getIntentManager() {
        if (launchers == null) {
            launchers = new Launchers();
        }
        return launchers;
    }

    /**
     * Permission requests and the media picker share one Launchers instance.
     */
    public static Launchers getPermissionManager() {
        return getIntentManager();
    }

    public static Launchers getPermissionHandler() {
        return getIntentManager();
    }

    public static AdHelper getAdHelper() {
        // A new AdHelper is made on each call; it holds no fields of its own.
        return new AdHelper();
    }

    public static MessageLogger getMessageLogger() {
        return messageLogger;
    }

    public static void setLogView(WDDraggableLogView view) {
        // Until this is called, MessageLogger.logMessage drops messages.
        messageLogger.setView(view);
    }

    public static Module getStartupModule() {
        return startupModule;
    }

    public static Module getServiceModule() {
        return serviceModule;
    }

    public static ConsentConfig getConsentConfig() {
        return ConsentConfig.INSTANCE;
    }

    public static InitState getInitState() {
        return initState;
    }

    public static AppUpdater getAppUpdater() {
        return AppUpdater.INSTANCE;
    }

    public static UserProperties getUserProperties() {
        return UserProperties.INSTANCE;
    }

    /** Makes sure the parts an activity needs exist before it uses them. */
    public static void prepare() {
        // Each call creates its part only if it is missing, so calling prepare again changes
        // nothing.
        getAdapterManager();
        getActivityCore();
        getScheduler();
        getEventBus();
    }

    public static void initialize() {
        prepare();
    }

    /** Consent forms are used only when a consent adapter is registered. */
    public static final class ConsentConfig {
        static final ConsentConfig INSTANCE = new ConsentConfig();

        public boolean isCmpEnabled() {
            // The lookup goes through getAdapterManager, so this check may itself create the
            // adapter manager.
            return getAdapterManager().getAdapter("wd_google_cmp") != null;
        }
    }

    /** Whether the SDKs that follow the ad SDK's start have been set off. */
    public static final class InitState {
        /**
         * volatile, so a value set on one thread is seen by reads on other threads.
         */
        private volatile boolean subSdkInit;

        public void setSubSdkInit(boolean subSdkInit) {
            this.subSdkInit = subSdkInit;
        }
    }

    /**
     * Remote update type 3: Play's flexible update on the core's activity, started here so that it
     * does not wait for the Play core adapter to subscribe.
     */
    public static final class AppUpdater {
        static final AppUpdater INSTANCE = new AppUpdater();

        public void checkUpdate() {
            // A new UpdateManager is made on each call and given the activity the core holds at
            // that moment.
            new UpdateManager().startFlexibleUpdate(getActivityCore().getActivity());
        }
    }

    /** User properties go to Firebase analytics. */
    public static final class UserProperties {
        static final UserProperties INSTANCE = new UserProperties();

        public void set(String name, String value) {
            // The name and value become the event's first two arguments; with no FirebaseEvent
            // subscriber the send is dropped.
            getEventBus().send(AdapterType.FirebaseEvent, "UserProperty", name, value);
        }
    }

    /** A start-up step of the application, run once. */
    public static final class Module {
        private final Runnable step;
        private boolean done;

        Module(Runnable step) {
            this.step = step;
        }

        public synchronized void init() {
            // done is set before the step runs, so a step that throws is not retried, and a
            // re-entrant init from inside the step returns at once.
            if (!done) {
                done = true;
                step.run();
            }
        }
    }
}
