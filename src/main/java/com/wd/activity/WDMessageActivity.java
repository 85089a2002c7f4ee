/*
 * Dispatches scheduler messages by their what code to the adapter manager, the config manager, the
 * ad manager or single adapters. A code with no case of its own goes first to the MessageCallback
 * given to initialize. If it falls in an ad range, it then goes to an ad object chosen by the
 * bundle's Type value.
 */
package com.wd.activity;

import android.os.BaseBundle;
import android.os.Message;

import com.wd.ad.base.WDAdBase;
import com.wd.ad.data.WDAdParam;
import com.wd.adapter.AdapterBase;

import manager.AppManager;
import adapter.AdapterType;

public abstract class WDMessageActivity extends WDActivityCore {
    public void myHandleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 1000: {
                AppManager.getAdapterManager().startAdapters();
                break;
            }
            case 1008: {
                AppManager.getConfigManager().findConfigErrorLog();
                break;
            }
            case 1002:
                setSplashVisible(true);
                break;
            case 1003:
                setSplashVisible(false);
                break;
            case 1004:
            {
                // The message must carry a WDAdParam. Type 15 is sent as a StarFavor splash event
                // and other types go to showConfigAd; a failed show hides the splash 500 ms later
                // through onSplashRetry.
                WDAdParam params =  (WDAdParam)msg.obj;
                if (params.mType == 15) {
                    AppManager.getEventBus().send(AdapterType.StarFavorSplash, "ShowAd", null);
                } else {
                    boolean adShown = AppManager.getAdManager().showConfigAd(params);
                    if (adShown == false) {
                        onSplashRetry(500);
                    }
                }
                // The reference is cleared before recycling, so the message no longer points at a
                // reused parameter object.
                msg.obj = null;
                params.Recycle();
                break;
            }
            case 6100:
                AppManager.getAdapterManager().reloadAdapters();
                break;
            case 6000:
                break;
            case 6200:
                AppManager.getAdapterManager().refreshAdapters();
                break;
            case 6401: {
                AdapterBase fcm = AppManager.getAdapterManager().getAdapter("wd_fcm");
                if (fcm != null) {
                    fcm.handlePushData(true);
                }
            }
            break;
            // Both codes are left to the main adapter, if one exists.
            case 6602:
            case 6603:
            {
                AdapterBase adapter = AppManager.getAdapterManager().getMainAdapter();
                if (adapter != null) {
                    adapter.myHandleMessage(msg);
                }
            }
            break;
            default: {
                if (messageListener != null) {
                    messageListener.onMessage(msg);
                }
                int what = msg.what;
                // Codes 190000 to 199999 and code 8003 are ad messages. For example, what 190512
                // with Type 202 goes to the wd_odeeo ad, while a missing Type reads as 0 and goes
                // to wd_ad.
                if ((what>=190000&&what<200000)||
                    msg.what == 8003)
                {
                    BaseBundle data = msg.getData();
                    if (data != null)
                    {
                        int adType = data.getInt("Type");
                        WDAdBase adBase = null;
                        if (adType >= 201 && adType <= 204) {
                            adBase = AppManager.getAdapterManager().getAd("wd_odeeo");
                        } else {
                            adBase = AppManager.getAdapterManager().getAd("wd_ad");
                        }
                        if (adBase != null) {
                            adBase.myHandleMessage(msg);
                        }
                    }
                }
                break;
            }
        }
    }

}
