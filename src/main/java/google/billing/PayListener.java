/*
 * Callbacks from a pay adapter, one each for the product list, a successful purchase and a
 * restored purchase.
 */
package google.billing;

import com.wd.pay.WDPayData;
import com.wd.pay.WDPayList;

/**
 * Hears the pay adapter's results. A purchase result carries its status in mStatus.
 */
public interface PayListener {
    void onPayList(WDPayList list);

    void onPaySuccess(WDPayData data);

    void onPayRestored(WDPayData data);
}
