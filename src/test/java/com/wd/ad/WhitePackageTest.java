package com.wd.ad;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.wd.ad.data.WDAdParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import manager.AppManager;

@RunWith(RobolectricTestRunner.class)
public class WhitePackageTest {
    @Test
    public void whitePackageChannelPassesWithoutAnAdPlugin() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("UMENG_CHANNEL", "WhitePackage");
        assertTrue(AppManager.getAdManager().checkAd(3, "int_level_end"));
        WDAdParam param = WDAdParam.Create();
        param.mType = 4;
        param.mCpPlaceId = "rv_hint";
        assertTrue(AppManager.getAdManager().showConfigAd(param));
    }
}
