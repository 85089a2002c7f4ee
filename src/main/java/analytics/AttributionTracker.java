/*
 * Base for attribution adapters. Subclasses receive ad events, named events with or without JSON
 * data, and purchases.
 */
package analytics;

import com.wd.adapter.AdapterBase;

import org.json.JSONObject;

import event.AdEvent;

/**
 * An attribution SDK adapter: it is told of ad revenue, events and purchases.
 */
public abstract class AttributionTracker extends AdapterBase {
    /** Ad events, e.g. eventType "AdRevenue". */
    public abstract void onEvent(AdEvent event);

    public abstract void logEvent(String name);

    /**
     * Same as logEvent, but with a JSON object of event properties.
     */
    public abstract void logEventJson(String name, JSONObject data);

    /** A purchase: currency, amount and the store's purchase object. */
    public abstract void logRevenue(String currency, double amount, Object purchase);
}
