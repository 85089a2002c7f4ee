package markers;

/**
 * Marks what kind of collection a type is; it has nothing to implement.
 */
public interface MutableSetMarker {
}
