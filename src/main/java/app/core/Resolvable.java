package app.core;

/**
 * Something that resolves requests.
 */
public interface Resolvable {
}
