/*
 * Base class of ad event hooks for status, impression, revenue, reward, toggle and SDK
 * start/finish; every body is empty, so a subclass overrides only what it handles.
 */
package com.wd.ad;

import com.wd.ad.data.WDAdInfo;

public class WDAdListener {
    /**
     * 广告状态回调
     */
    public void onAdStatusListen(WDAdInfo info) {
    }

    public void onAdImpressionListen(WDAdInfo info) {
    }

    public void onAdRevenueListen(WDAdInfo info) {
    }

    public void chinaSDKCall(String type, String placeId, String msg) {

    }

    public void onVideoAdReward(WDAdInfo info) {

    }

    public void onCheckedChanged() {

    }

    public void initStartSdk() {

    }

    public void initSdkFinish() {

    }
}
