/*
 * Holds the one field the game's event JSON carries: the event name.
 */
package payload;

/**
 * An event reported by the game as JSON, e.g. {"eventName":"..."}.
 */
public class EventPayload {
    public String eventName;
}
