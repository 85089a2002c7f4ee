/*
 * Activity that wires app services. onCreate starts a Firebase fetch keyed by the theme id, passes
 * non-null results to PaymentBridge, runs ModuleInitializer and sends EventReporter events to
 * SingularTracker. initSdk starts tracking once per instance. A tracking result of 1, 2 or 3 runs
 * initSdkNew, which also runs once per instance and sets up, in order, AppLovin MAX ad callbacks,
 * SdkInitializer and Google billing, all reporting to PaymentBridge.
 */
package word.connect.jam.puzzle.association.game;

import android.os.Bundle;

import google.billing.GooglePayAdapter;
import google.billing.PayListener;

import app.singular.SingularTracker;

import firebase.FirebaseAdapter;

import payment.PaymentBridge;

import callbacks.AdCallback;
import callbacks.DataListener;

import com.wd.ad.WDAdListener;
import com.wd.ad.data.WDAdInfo;
import com.wd.applovin.core.WDApplovinMaxMgr;
import com.wd.model.WDList;
import com.wd.pay.WDPayData;
import com.wd.pay.WDPayList;
import com.wd.util.debug.WDDebug;

import events.EventReporter;

import modules.ModuleInitializer;

import sdk.SdkInitializer;

import tracking.TrackingManager;

import word.connect.jam.puzzle.game.lib.BaseAppActivity;

public class AppActivity extends BaseAppActivity {
    boolean m_initSdk;
    boolean m_initSdkNew;

    private void initAppLovinMax() {
        WDApplovinMaxMgr.Init(new WDAdListener() {
            @Override
            public void onAdStatusListen(WDAdInfo adInfo) {
                try {
                    // Only ad type codes 3 and 4 reach PaymentBridge; any exception from it is
                    // logged so it does not leave this callback.
                    if (adInfo.mType == 4 || adInfo.mType == 3) {
                        PaymentBridge.onAdStatus(adInfo);
                    }
                } catch (Exception x) {
                    WDDebug.LogE("xx", x);
                }
            }

            @Override
            public void onVideoAdReward(WDAdInfo adInfo) {
                // Not wrapped like onAdStatusListen, so an exception from PaymentBridge leaves
                // this callback.
                PaymentBridge.onVideoAdReward(adInfo);
            }
        });
    }

    private void initGoogle() {
        GooglePayAdapter.initWithListener(new PayListener() {
            @Override
            public void onPayList(WDPayList data) {
                PaymentBridge.onPayList(data);
            }

            @Override
            public void onPaySuccess(WDPayData ProdData) {
                PaymentBridge.onPaySuccess(ProdData);
            }

            @Override
            public void onPayRestored(WDPayData payData) {
                PaymentBridge.onPayRestored(payData);
            }
        });
    }


    @Override
    public void initSdk() {
        super.initSdk();
        // super.initSdk runs on every call; only the tracking setup below is limited to one run.
        if (this.m_initSdk) {
            return;
        }
        this.m_initSdk = true;
        TrackingManager.getInstance().init(this, 0, new AdCallback() {
            @Override
            public void onCallBack(int results, String appToken) {
                // For any other result, ad and billing setup do not run, and since m_initSdk is
                // already true a later initSdk call does not retry.
                if (results == 1 || results == 2 || results == 3) {
                    initSdkNew();
                }
            }
        });
    }

    public void initSdkNew() {
        if (this.m_initSdkNew) {
            return;
        }
        // Set before the three steps so that repeated tracking callbacks start them at most once.
        this.m_initSdkNew = true;
        initAppLovinMax();
        SdkInitializer.Init();
        initGoogle();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FirebaseAdapter.initStatic(ThemeConfig.themeId, new DataListener() {
            @Override
            public void onResult(WDList result) {
                if (result != null) {
                    PaymentBridge.onDataList(result);
                }
            }
        });

        ModuleInitializer.Init(false);
        // Each event name is forwarded unchanged.
        EventReporter.setEventHandler(eventName -> SingularTracker.trackEvent(eventName));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
