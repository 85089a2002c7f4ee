package app.types;

/**
 * Part of the type model built from Kotlin metadata.
 */
public interface ModelElement {
}
