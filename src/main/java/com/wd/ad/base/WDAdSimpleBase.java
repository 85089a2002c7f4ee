/*
 * Default no-op plugin that concrete ad plugins extend, overriding only the methods for the ad
 * types they serve. The methods come in two families: one addressed by ad type and placement id,
 * and one taking a whole WDAdParam from the config.
 */
package com.wd.ad.base;

import com.wd.ad.data.WDAdParam;
import com.wd.adapter.AdapterBase;

/**
 * An ad plugin as WDAdManager calls it. A plugin without an ad of the asked kind keeps these
 * defaults: nothing is loaded, shown or closed, and checks answer false.
 */
public class WDAdSimpleBase extends AdapterBase {
    public void onLoadConfigAd(WDAdParam param) {
    }

    public void onLoadAD(int adType, String placeId) {
    }

    public void closeAd(int adType) {
    }

    public boolean checkAD(int adType, String placeId) {
        return false;
    }

    public void showAd(int adType, String placeId) {
    }

    public void showConfigAd(WDAdParam param) {
    }

    public void closeConfigAd(WDAdParam param) {
    }

    public boolean checkConfigAd(WDAdParam param) {
        return false;
    }
}
