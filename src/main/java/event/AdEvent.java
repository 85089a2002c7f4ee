/*
 * Pooled event object with one public field naming its type.
 */
package event;

import base.BaseEvent;

/**
 * An ad event handed to the attribution trackers; eventType names it, e.g. "AdRevenue".
 */
public class AdEvent extends BaseEvent {
    public String eventType;
}
