/*
 * Adapter subclass whose init and three load methods (reward video, interstitial, banner) have
 * empty bodies, so each call returns without loading anything or invoking the callback.
 */
package com.wd.ad;

import androidx.annotation.NonNull;

import com.wd.adapter.AdapterBase;

import callback.RewardVideoCallback;

public class WDAdAdapter extends AdapterBase {

    @Override
    public void init(String data) {

    }

    @Override
    public void loadRewardVideo(String placeId, @NonNull RewardVideoCallback callback) {

    }

    @Override
    public void loadInterstitial(String placeId, @NonNull RewardVideoCallback callback) {

    }

    @Override
    public void loadBanner(String placeId, @NonNull RewardVideoCallback callback) {

    }
}
