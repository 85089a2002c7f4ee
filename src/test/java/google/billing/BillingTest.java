package google.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.StandInStore;
import com.singular.sdk.Singular;
import com.wd.activity.WDActivityCore;
import com.wd.pay.WDPayData;
import com.wd.pay.WDPayList;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.singular.SingularTracker;
import manager.AppManager;
import testing.Loop;
import word.connect.jam.puzzle.association.game.AppActivity;

/** Pay statuses: 0 success, 1 failed, 22 already owned (adcall.AdCallType). */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    final List<String> heard = new ArrayList<>();
    /**
     * The two order ids differ only in the last digit. ORDER1 is paid twice below to check that a
     * repeated id is refused.
     */
    static final String ORDER1 = "GPA.1234-5678-9012-34567";
    static final String ORDER2 = "GPA.1234-5678-9012-34568";

    private static boolean splashAllowed() throws Exception {
        Field f = WDActivityCore.class.getDeclaredField("splashAllowed");
        f.setAccessible(true);
        return f.getBoolean(AppManager.getActivityCore());
    }

    /**
     * Reads StandInStore's private static owned list (hence get(null)) and matches each entry's
     * text on a JSON productId fragment, so it depends on entries printing as JSON.
     */
    private boolean owned(String productId) throws Exception {
        Field f = StandInStore.class.getDeclaredField("owned");
        f.setAccessible(true);
        return ((List<?>) f.get(null)).stream().anyMatch(p -> p.toString().contains("\"productId\":\"" + productId + "\""));
    }

    private boolean acknowledged(String productId) throws Exception {
        Field f = StandInStore.class.getDeclaredField("owned");
        f.setAccessible(true);
        return ((List<?>) f.get(null)).stream().anyMatch(p -> p.toString().contains("\"productId\":\"" + productId + "\"")
                && p.toString().contains("\"acknowledged\":true"));
    }

    @Test
    public void productsPurchasesRestoresAndErrors() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        Loop.idle(1000);
        SingularTracker.trackEvent("");
        StandInStore.own("vip_weekly", "GPA.0000-0000-0000-00001");
        // The first connection attempt is dropped. Nothing arrives within 100 ms, and the adapter
        // is expected to reconnect and deliver the list and the restore within the next 2.1 s.
        StandInStore.disconnectNext();
        GooglePayAdapter.initWithListener(new PayListener() {
            @Override
            public void onPayList(WDPayList list) {
                for (Object o : list.mValue) {
                    WDPayData d = (WDPayData) o;
                    heard.add("list " + d.mPayId + " " + d.mProductId + " " + d.mPrice);
                }
            }

            @Override
            public void onPaySuccess(WDPayData data) {
                heard.add("pay " + data.mPayId + " " + data.mStatus);
            }

            @Override
            public void onPayRestored(WDPayData data) {
                heard.add("restored " + data.mPayId + " " + data.mStatus);
            }
        });
        Loop.idle(100);
        assertTrue("lost connection: nothing yet", heard.isEmpty());
        Loop.idle(2100);
        // Each list line is the pay id, product id and price. "restored 2 0" is the pre-owned
        // vip_weekly, restored with status 0.
        assertTrue(heard.toString(), heard.containsAll(List.of("list 1 coins_100 $0.99", "list 3 remove_ads $2.99",
                "list 2 vip_weekly $1.99", "restored 2 0")));
        assertTrue(acknowledged("vip_weekly"));

        GooglePayAdapter pay = GooglePayAdapter.getInstance();
        heard.clear();
        pay.purchaseByPayId(1);
        Loop.idle(10);
        // Ten ms in, a purchase is under way and the splash is held back. About 1.1 s later it is
        // allowed again.
        assertFalse(splashAllowed());
        Loop.idle(100);
        assertEquals("unpaid by default", List.of("pay 1 1"), heard);
        Loop.idle(1000);
        assertTrue(splashAllowed());

        heard.clear();
        StandInStore.payNext(ORDER1);
        pay.purchaseByPayId(1);
        Loop.idle(100);
        assertEquals(List.of("pay 1 0"), heard);
        // For a paid consumable, the order is recorded, ads are removed, coins_100 is consumed and
        // so no longer owned, and its 0.99 USD revenue reaches Singular.
        assertTrue(AppManager.getOrderRecords().hasOrder(ORDER1));
        assertTrue(AppManager.getRemoveAdsManager().isAdRemoved());
        assertFalse("consumed", owned("coins_100"));
        assertTrue(Singular.reported.contains("revenue USD 0.99"));

        heard.clear();
        StandInStore.payNext(ORDER1);
        pay.purchaseByPayId(1);
        Loop.idle(100);
        assertEquals("an order id seen before", List.of("pay 1 1"), heard);

        heard.clear();
        StandInStore.payNext("GPA.bad");
        pay.purchaseByPayId(3);
        Loop.idle(100);
        assertEquals("a malformed order id", List.of("pay 3 1"), heard);
        assertTrue("kept, acknowledged", acknowledged("remove_ads"));

        heard.clear();
        StandInStore.payNext(ORDER2);
        pay.purchaseByPayId(3);
        Loop.idle(100);
        StandInStore.failNext(6);
        pay.purchaseByPayId(1);
        Loop.idle(100);
        // remove_ads is still owned from the malformed step, so buying it again gives 22. failNext
        // makes the store fail the next purchase, which is reported as 1.
        assertEquals(List.of("pay 3 22", "pay 1 1"), heard);

        heard.clear();
        StandInStore.own("coins_100", ORDER2);
        pay.refreshSubscriptions();
        Loop.idle(100);
        // A refresh restores only vip_weekly (pay id 2); the owned consumable coins_100 brings no
        // restored callback.
        assertEquals(List.of("restored 2 0"), heard);
    }
}
