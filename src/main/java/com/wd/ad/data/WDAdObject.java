/*
 * Pairs one ad config with a show count, a last time and a key.
 */
package com.wd.ad.data;

public class WDAdObject {
    public WDAdConfigData mAdConfigData;
    public int mCount = 0;
    public long mLastTime = 0;
    public String mKey;
}
