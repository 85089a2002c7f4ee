/*
 * Static relay that passes only an event's name on to one Consumer supplied by the app.
 */
package events;

import java.util.function.Consumer;

import payload.EventPayload;

/**
 * Hands reported events to the handler the app sets.
 */
public final class EventReporter {
    /**
     * Volatile, so a handler set on one thread is seen by the threads that report.
     */
    private static volatile Consumer<String> handler;

    private EventReporter() {
    }

    public static void setEventHandler(Consumer<String> eventHandler) {
        handler = eventHandler;
    }

    /** A payload without a name, or with no handler set, is dropped. */
    public static void report(EventPayload payload) {
        // Read once into a local, so a concurrent setEventHandler(null) between the check and the
        // call cannot cause a null dereference.
        Consumer<String> h = handler;
        if (h != null && payload != null && payload.eventName != null && !payload.eventName.isEmpty()) {
            h.accept(payload.eventName);
        }
    }
}
