/*
 * Adds a request path to the plain subscriber: the receiver hands a value back to the sender.
 */
package adapter;

import com.wd.event.WDEvent;

import events.EventSubscriber;

/**
 * A subscriber that also answers requests with a value.
 */
public interface EventListener extends EventSubscriber {
    Object onRequest(WDEvent event);
}
