/*
 * Base for analytics adapters with two entry points: named events with JSON properties, and
 * payments identified by order and product id with a price and currency.
 */
package analytics;

import com.wd.adapter.AdapterBase;

import java.util.Map;

import org.json.JSONObject;

/**
 * An analytics SDK adapter that also records payments. None ships with this app.
 */
public abstract class DataTowerTracker extends AdapterBase {
    public abstract void trackEvent(String name, JSONObject properties);

    public abstract void trackPayment(String orderId, String productId, double price, String currency, Map properties);
}
