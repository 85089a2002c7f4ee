/*
 * Checks the config service that AppManager loads from an asset at startup: typed lookups in the
 * "other" section, the param fallback, the nested config object and error reporting. A second
 * service is created with a file name that doesn't exist, to show the unparsed state and its
 * logged error.
 */
package com.wd.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import manager.AppManager;

@RunWith(RobolectricTestRunner.class)
public class WDConfigServiceTest {

    private static boolean errorLogged(String text) {
        // Matches any error-level log under any tag whose message contains the text.
        return ShadowLog.getLogs().stream().anyMatch(l -> l.type == Log.ERROR && l.msg.contains(text));
    }

    @Test
    public void encodedAssetLoadsAtStart() {
        WDConfigService config = AppManager.getConfigManager();
        assertTrue(config.parsed);
        assertEquals("splash_open", config.getOtherString("lib_ad_splash_place_id"));
        assertNull(config.getOtherString("no_such_key"));
        assertTrue(config.getOtherBool("lib_ad_open_splash"));
        assertFalse(config.getOtherBool("no_such_key"));
        assertEquals(30, config.getOtherInteger("lib_firebase_timeout"));
        assertEquals(0, config.getOtherStrToInt("lib_singular_OAID"));
        assertEquals(0, config.getOtherStrToInt("no_such_key"));
        // A missing param name comes back as the name itself.
        assertEquals("no_such_param", config.getParam("no_such_param"));
        assertEquals("TEST_APPLOVIN_SDK_KEY", config.getConfig().getJSONObject("Max").getString("lib_applovin_sdk_key_here"));
        // After a good load this logs no asset read error.
        config.findConfigErrorLog();
        assertFalse(errorLogged("read String From Asset error"));
    }

    @Test
    public void badAssetIsReported() {
        WDConfigService missing = new WDConfigService();
        // onCreate with a file that doesn't exist leaves parsed false; the error is logged only
        // when findConfigErrorLog is called.
        missing.onCreate(RuntimeEnvironment.getApplication(), "missing.json");
        assertFalse(missing.parsed);
        missing.findConfigErrorLog();
        assertTrue(errorLogged("read String From Asset error:missing.json, _testIdx = 0"));
        // Unparsed, a missing string reads as "", where the parsed service returned null for an
        // unknown key.
        assertEquals("", missing.getOtherString("lib_ad_splash_place_id"));
        assertEquals(0, missing.getOtherStrToInt("lib_singular_OAID"));
    }
}
