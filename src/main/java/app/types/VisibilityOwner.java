package app.types;

import kotlin.metadata.Visibility;

public interface VisibilityOwner extends ModelElement {
    Visibility getVisibility();

    default boolean isInternal() {
        // True only when getVisibility() returns the Visibility.INTERNAL constant itself.
        return getVisibility() == Visibility.INTERNAL;
    }
}
