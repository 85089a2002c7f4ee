/*
 * Static entry points for ad results, which go through PaymentBridge instead of messaging Unity
 * directly.
 */
package com.wd.service;

import com.wd.ad.data.WDAdInfo;

import payment.PaymentBridge;

/**
 * Ad results to the game that the SDK finds by name.
 */
public final class WDPushMessageToUnity {
    private WDPushMessageToUnity() {
    }

    /** A video ad's reward, as every other reward reaches the game. */
    public static void OnVideoAdReward(WDAdInfo info) {
        PaymentBridge.onVideoAdReward(info);
    }
}
