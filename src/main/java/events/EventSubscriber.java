/*
 * EventBus calls onEvent, on the sender's thread, for each event on a subscribed track.
 */
package events;

import com.wd.event.WDEvent;

/**
 * Receives the events sent on the track it subscribed to.
 */
public interface EventSubscriber {
    void onEvent(WDEvent event);
}
