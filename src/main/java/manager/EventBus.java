/*
 * Routes events by AdapterType track. Subscribers are kept in a copy-on-write list per track, and
 * send builds one WDEvent per call and hands it synchronously to each subscriber in the order they
 * subscribed.
 */
package manager;

import com.wd.event.WDEvent;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import adapter.AdapterType;
import events.EventSubscriber;

/**
 * Delivers an event at once, on the caller's thread, to every subscriber of its track, so the
 * arguments (pooled bundles among them) may be recycled as soon as send returns.
 */
public final class EventBus {
    private final Map<AdapterType, List<EventSubscriber>> subscribers = new ConcurrentHashMap<>();

    public void subscribe(AdapterType track, EventSubscriber subscriber) {
        // computeIfAbsent creates each track's list once, even when subscribes run concurrently. A
        // subscriber added twice is called twice.
        subscribers.computeIfAbsent(track, k -> new CopyOnWriteArrayList<>()).add(subscriber);
    }

    /** Up to four arguments; null ones are left out, as WDEvent.resetData does. */
    public void send(AdapterType track, String action, Object... args) {
        List<EventSubscriber> list = subscribers.get(track);
        // With no subscriber on the track, no event object is built.
        if (list == null || list.isEmpty()) {
            return;
        }
        WDEvent event = new WDEvent(track, action);
        event.resetData(track, action, arg(args, 0), arg(args, 1), arg(args, 2), arg(args, 3));
        for (EventSubscriber subscriber : list) {
            subscriber.onEvent(event);
        }
    }

    private static Object arg(Object[] args, int index) {
        // Positions past the end of the array, or a null array, read as null; a fifth argument and
        // any after it are ignored.
        return args != null && args.length > index ? args[index] : null;
    }
}
