package app.collections;

/**
 * A set that cannot be changed in place.
 */
public interface PersistentSet extends ImmutableSet {
}
