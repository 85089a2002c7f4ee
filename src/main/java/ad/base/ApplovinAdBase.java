/*
 * Base for AppLovin ad units that works out the ad unit id from the ad parameters, using
 * OtherValue when Amazon mode is on and the device runs Fire OS, and Value otherwise.
 */
package ad.base;

import android.app.Activity;

import com.applovin.sdk.AppLovinSdkUtils;
import com.wd.ad.base.WDAdInterface;
import com.wd.ad.data.WDAdParamUnit;
import com.wd.applovin.core.WDApplovinMaxMgr;

import app.util.StringUtil;

// 广告基类
public abstract class ApplovinAdBase extends WDAdInterface {

    public ApplovinAdBase(Activity pActivity, WDAdParamUnit pAdParam, int pApiId) {
        super(pActivity, pAdParam, pApiId);
    }

    @Override
    public String getAdUnitId() {

        // The id is worked out only while it is empty, so the first non-empty result is cached for
        // later calls.
        if (StringUtil.isEmpty(mAdUnitId)) {
            if (WDApplovinMaxMgr.getInstance().isAmazon() && AppLovinSdkUtils.isFireOS(mActivity)) {
                mAdUnitId = this.mParamAd.OtherValue;
            } else if (StringUtil.isEmpty(mAdUnitId)) {
                mAdUnitId = this.mParamAd.Value;
            }
        }

        return mAdUnitId;
    }
}
