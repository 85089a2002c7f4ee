/*
 * Abstract base for store billing adapters. Subclasses supply subscription refresh and the
 * purchase entry points, by pay id or by a PayRequest, using the public payChannel and the
 * payDataById product map.
 */
package google.billing;

import com.wd.adapter.AdapterBase;

import java.util.Map;

/**
 * A store's pay adapter. payChannel names the store (2 Google Play, 3 Amazon, 4 others) and
 * payDataById holds the configured products by pay id.
 */
public abstract class PayAdapterBase extends AdapterBase {
    public int payChannel;
    protected Map payDataById;

    public abstract void refreshSubscriptions();

    public abstract void startPurchase(int payId);

    public abstract void purchaseByPayId(int payId);

    public abstract void purchaseWithRequest(PayRequest request);

    public abstract void retryPurchase(int payId);
}
