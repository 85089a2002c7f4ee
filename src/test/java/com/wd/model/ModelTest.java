/*
 * Checks the plain data holders: typed-key conversion and pooling in WDBundle, argument reads in
 * WDEvent, parse-once reads in WDFBCData, key building in WDAnalyticsConfig, pooled copies of ad
 * records, and the field copy in WDPayData. The pooled types hand earlier instances back out, so
 * recycle and create calls must be read in order.
 */
package com.wd.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.alibaba.fastjson2.JSON;
import com.wd.ad.data.WDAdParam;
import com.wd.ad.data.WDAdRevenueData;
import com.wd.event.WDEvent;
import com.wd.pay.WDPayData;
import com.wd.util.WDBundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import adapter.AdapterType;

@RunWith(RobolectricTestRunner.class)
public class ModelTest {

    @Test
    public void bundleTypedKeysAndPooling() {
        WDBundle b = WDBundle.obtainWith("source", "shop");
        // A key ending in _int, _long, _double or _bool loses its suffix and its string is parsed
        // to that type, so "level_int" = "12" reads back as int 12 under "level".
        b.putString("level_int", "12");
        b.putString("coins_long", "9000000000");
        b.putString("ecpm_double", "1.5");
        b.putString("vip_bool", "true");
        // A null value is stored as an empty string under the key as given, suffix included, as
        // "none_int" shows.
        b.putValue("none", null);
        b.putValue("none_int", null);
        // A float value is not stored at all, while a long value is.
        b.putValue("f", 1.5f);
        b.putValue("n", 7L);
        Bundle data = b.getBundle();
        assertEquals(12, data.getInt("level"));
        assertEquals(9000000000L, data.getLong("coins"));
        assertEquals(1.5, data.getDouble("ecpm"), 0);
        assertTrue(data.getBoolean("vip"));
        assertEquals("shop", data.getString("source"));
        assertEquals("", data.getString("none"));
        assertEquals("", data.getString("none_int"));
        assertFalse(data.containsKey("f"));
        assertEquals(7L, data.getLong("n"));

        b.tag = "t";
        // Recycling resets the tag to "" and empties the bundle, and the next obtain returns this
        // same instance from the pool.
        b.recycle();
        WDBundle again = WDBundle.obtain();
        assertSame(b, again);
        assertEquals("", again.tag);
        assertTrue(again.getBundle().isEmpty());
        // obtainPooled(true) returns a different instance from the one now in use.
        assertNotSame(again, WDBundle.obtainPooled(true));
    }

    @Test(expected = NumberFormatException.class)
    public void bundleBadTypedNumberThrows() {
        // Parsing happens inside putString, so a bad number throws there rather than when the
        // bundle is read.
        WDBundle.obtain().putString("level_int", "x");
    }

    @Test
    public void eventArgumentsAndResetForms() {
        WDEvent e = new WDEvent(AdapterType.FirebaseEvent, "LogEvent");
        e.resetData(AdapterType.GooglePlayCore, "appUpdate", null, 5, "x", null);
        assertEquals(AdapterType.GooglePlayCore, e.mEventTrack);
        assertEquals(2, e.getCount());
        // Reads past the stored arguments give defaults: "" for a string, 0 for a long and null
        // for an object.
        assertEquals(5, e.getInt());
        assertEquals("x", e.getString(1));
        assertEquals("", e.getString(2));
        assertEquals(0, e.getLong(3));
        assertNull(e.getObject(9));

        // This form sets the name but keeps the track from the earlier reset, and the null bundle
        // still takes argument slot 1.
        e.resetData("name", "act", "action", (WDBundle) null);
        assertEquals("name", e.mEventName);
        assertEquals(AdapterType.GooglePlayCore, e.mEventTrack);
        assertEquals(2, e.getCount());
        assertNull(e.getObject(1));

        // A null in the middle of the arguments is kept, so true stays at index 2.
        WDEvent withArgs = new WDEvent("n", "a", 1L, null, true);
        assertEquals(3, withArgs.getCount());
        assertEquals(1L, withArgs.getLong(0));
        assertTrue(withArgs.getBool(2));
        withArgs.clean();
        assertEquals(0, withArgs.getCount());
        assertNull(withArgs.mEventName);
    }

    @Test
    public void fbcDataParsesOnceWithSharedFlag() {
        WDFBCData d = new WDFBCData();
        d.mValue = "42";
        assertEquals(42, d.getInt());
        // The first typed read parses mValue and sets a flag shared by all types, so getLong after
        // getInt returns 0 instead of parsing again.
        assertEquals(0L, d.getLong());
        assertEquals("{\"mDataType\":0,\"mKey\":\"\",\"mSource\":0,\"mValue\":\"42\"}", d.toString());

        WDFBCData bad = new WDFBCData();
        bad.mValue = "x";
        try {
            bad.getDouble();
        } catch (NumberFormatException expected) {
        }
        // The failed parse still set the flag, so this second getDouble returns 0.0 without
        // throwing.
        assertEquals(0.0, bad.getDouble(), 0);
    }

    @Test
    public void analyticsConfigBuildsKeys() {
        WDAnalyticsConfig c = new WDAnalyticsConfig();
        c.EventName = "ADInterstitial";
        c.TimeType = 102;
        c.TimeValue = 3;
        c.ConditionType = 50401;
        c.Evaluator = "ecpm>=0.5&&ecpm<1.5";
        c.FirebaseValue = "[0.5,1.5]";
        // Traced: TimeType 102 with TimeValue 3 gives "New3h", ConditionType 50401 gives "Ecpm",
        // the bounds 0.5 and 1.5 become "0_5to1_5", and "e" closes the key. The evaluator's
        // variable is rewritten as #{ecpm}.
        c.SetKeyValue();
        assertEquals("ADInterstitialNew3hEcpm0_5to1_5e", c.EventKey);
        assertEquals("ADInterstitialNew3hEcpm0_5to1_5eSIdx", c.EventSingularKeyIdx);
        assertEquals("#{ecpm}>=0.5&&#{ecpm}<1.5", c.Evaluator);
        assertArrayEquals(new Object[] {0.5, 1.5}, c.GetFirebaseList().toArray());
        assertNull(c.GetSingularList());

        WDAnalyticsConfig day = new WDAnalyticsConfig();
        day.EventName = "ADReward";
        day.TimeType = 101;
        day.ConditionType = 50401;
        day.Evaluator = "ecpm>=2";
        // TimeType 101 gives "Day" and the single bound ecpm>=2 gives "2"; GetEventKey builds the
        // key without a SetKeyValue call.
        assertEquals("ADRewardDayEcpm2e", day.GetEventKey());
    }

    @Test
    public void adParamJsonPoolAndClone() {
        WDAdParam p = WDAdParam.Create();
        p.mType = 3;
        p.mCpPlaceId = "level_end";
        p.mWidth = 320;
        p.mIdx = 2;
        p.mGameCount = 5;
        p.mAdCustomPlatform = "custom";
        // toJSString writes the fields in name order with single quotes, while toString gives JSON
        // that fastjson parses back into the same values.
        assertEquals("{'mAdCustomPlatform':'custom','mCpPlaceId':'level_end','mGameCount':5,'mHeight':0,'mIdx':2,'mParamIdx':0,"
                + "'mPosX':0,'mPosY':0,'mRoundCount':0,'mStage':0,'mType':3,'mValue':0,'mWidth':320}", p.toJSString());
        WDAdParam parsed = JSON.parseObject(p.toString(), WDAdParam.class);
        assertEquals(2, parsed.mIdx);
        assertEquals(320, parsed.mWidth);
        parsed.Recycle();
        // cloneAdParam takes the recycled object from the pool and copies mCpPlaceId and mWidth
        // from p but not mIdx, so the 2 that parsed held is gone.
        WDAdParam copy = p.cloneAdParam();
        assertSame("the clone comes from the pool", parsed, copy);
        assertEquals("level_end", copy.mCpPlaceId);
        assertEquals(320, copy.mWidth);
        assertEquals("nothing left from the pooled object's last use", 0, copy.mIdx);
        // After Recycle, every field checked is back to 0 or null when Create hands the object out
        // again.
        p.Recycle();
        WDAdParam reused = WDAdParam.Create();
        assertSame(p, reused);
        assertEquals(0, reused.mType);
        assertNull(reused.mCpPlaceId);
        assertEquals(0, reused.mIdx);
        assertEquals(0, reused.mGameCount);
        assertNull(reused.mAdCustomPlatform);

        WDAdRevenueData revenue = WDAdRevenueData.Create();
        revenue.adFormat = "BANNER";
        revenue.Recycle();
        assertNull("a reused revenue record has no format yet", WDAdRevenueData.Create().adFormat);
    }

    @Test
    public void payDataCopiesProductFieldsOnly() {
        WDPayData d = new WDPayData();
        d.mPayId = 2;
        d.mProductId = "vip_weekly";
        d.mPrice = "$1.99";
        d.mOrderId = "GPA.1";
        d.mStatus = 1;
        WDPayData c = WDPayData.creato(d);
        assertEquals(2, c.mPayId);
        assertEquals("$1.99", c.mPrice);
        assertNull(c.mOrderId);
        assertEquals(0, c.mStatus);
        // creato copies the pay id, product id and price but not the order id or status; a null
        // source gives an object with no product id.
        assertNull(WDPayData.creato(null).mProductId);
    }
}
