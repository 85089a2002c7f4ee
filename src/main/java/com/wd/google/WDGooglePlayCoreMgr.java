/*
 * Bridges game events to Play Store actions (in-app review, app updates and opening the store
 * listing) through a lazily created singleton adapter. When its activity is initialised it
 * subscribes to the event bus under the GooglePlayCore type and, if a "wd_firebase" adapter is
 * registered, sends itself an "appUpdate" event. onEvent either reports a JSON payload at once or
 * posts review and update work to the scheduler. checkUpdate reads a remote config value or the
 * requested mode. The UpdateManager it creates is kept so activity results can be forwarded to it.
 */
package com.wd.google;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson2.JSON;
import com.wd.adapter.AdapterBase;
import com.wd.event.WDEvent;
import com.wd.util.debug.WDDebug;

import constants.AdKeys;

import manager.AppManager;

import adapter.AdapterType;
import events.EventSubscriber;

import config.BaseRemoteConfig;
import support.EventLogger;

import payload.EventPayload;

import events.EventReporter;

import review.ReviewLauncher;
import update.UpdateManager;

public class WDGooglePlayCoreMgr extends AdapterBase implements EventSubscriber {
    /**
     * Set and registered only by getInstance, so objects built through the public constructor are
     * never added to the adapter manager.
     */
    private static WDGooglePlayCoreMgr instance;
    ReviewLauncher reviewManager;
    UpdateManager updateManager;
    public WDGooglePlayCoreMgr(){
        logVersionName ("wd_google_play_core", "com.wd.google.play.core.BuildConfig");

    }

    private void gotoReview(){
        if(reviewManager == null){
            reviewManager = new ReviewLauncher();
        }
        reviewManager.launchReview(getActivity());
        // Clearing the launcher after each launch means every review request builds a new
        // ReviewLauncher.
        reviewManager = null;
    }

    private void checkUpdate(String type){
        // An empty type means the remote config decides the update, while a non-empty type only
        // acts when it equals the flexible constant and anything else is ignored.
        if(type.isEmpty()) {
            String key = AdKeys.UPDATE_CONFIG_KEY;
            long value = BaseRemoteConfig.getLong (key);
            WDDebug.LogD ("wd_google_play_core", key + "=" + value);
            // For example, a config value of 0, 3 or any negative number starts nothing, while 1
            // or 2 calls startUpdate.
            if(value >0 && value != 3) {
                // The manager is kept after starting so onActivityResult can pass results back to
                // it.
                if (updateManager == null) {
                    updateManager = new UpdateManager ();
                }
                updateManager.startUpdate (getActivity ());
            }
        }else{
            if(type.equals(AdKeys.UPDATE_FLEXIBLE)){
                if (updateManager == null) {
                    updateManager = new UpdateManager ();
                }
                updateManager.startFlexibleUpdate (getActivity ());
                WDDebug.LogD ("wd_google_play_core", "updateFlexible");
            }
        }
    }

    public static WDGooglePlayCoreMgr getInstance() {
        if(instance == null){
            instance = new WDGooglePlayCoreMgr();
            AppManager.getAdapterManager().addAdapters ("wd_google_play_core",instance);
        }
        return instance;
    }

    public void openPlayStore(Activity activity) {
        // The listing URL ends with this app's own package name.
        String myAppLink = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        openStoreIntent (activity, myAppLink, "com.android.vending");
    }

    public void openStoreIntent(Activity activity, String url,String androidPackageName) {
        Uri uriHttp = Uri.parse (url);
        try {
            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uriHttp);
            // With a null or empty package name, the intent is not tied to any app, so any handler
            // for the URL may open it.
            if(androidPackageName != null && !androidPackageName.isEmpty())
                myAppLinkToMarket.setPackage (androidPackageName);
            // If the given package cannot handle the link, the same URL is opened without a target
            // package. An ActivityNotFoundException from either start is caught below.
            if (myAppLinkToMarket.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity (myAppLinkToMarket);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW,uriHttp);

                activity.startActivity(intent);
            }
            // Success is logged after either branch has started an activity.
            EventLogger.log("wd_google_play_core", AdKeys.STORE_OPEN_SUCCESS,"",0);
        }
        catch(ActivityNotFoundException e) {
            WDDebug.LogE ("wd_google_play_core",e);
            EventLogger.log("wd_google_play_core", AdKeys.STORE_OPEN_FAILED,"",0);
        }
    }


    @Override
    protected void initActivity() {
        // Subscribing comes before the send so that the appUpdate event addressed to
        // GooglePlayCore can reach this adapter's onEvent.
        AppManager.getEventBus().subscribe (AdapterType.GooglePlayCore,this);
        if(AppManager.getAdapterManager().getAdapter ("wd_firebase") != null) {
            AppManager.getEventBus().send(AdapterType.GooglePlayCore,"appUpdate");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // updateManager stays null until checkUpdate has started an update, and results arriving
        // before then are dropped.
        if((updateManager!= null))
            updateManager.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onEvent(WDEvent event) {
        // The "Empty" action carries an EventPayload as JSON in the event string, which is parsed
        // and reported directly.
        if(event.mEventAction.equals ("Empty")) {
            EventPayload eventData = JSON.parseObject (event.getString (), EventPayload.class);
            EventReporter.report (eventData);
        }else {
            switch (event.mEventAction) {
                case "GotoReview":
                case "gotoReview":
                    // Both capitalisations start the review, and the work is posted to the
                    // scheduler instead of running inside onEvent.
                    AppManager.getScheduler().post(()->gotoReview());
                    break;
                case "appUpdate":
                    // The event string is read here so the posted lambda uses the value from this
                    // event.
                    String s = event.getString();
                    AppManager.getScheduler().post(()->checkUpdate(s));
                    break;
            }
        }
    }
}
