package input;

/**
 * An event that scrolls.
 */
public interface ScrollEvent {
}
