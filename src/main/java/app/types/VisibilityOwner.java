package app.types;

import yj.h0_2;

public interface VisibilityOwner extends ModelElement {
    h0_2 getVisibility();

    default boolean isInternal() {
        // True only when getVisibility() returns the h0_2.INTERNAL constant itself.
        return getVisibility() == h0_2.INTERNAL;
    }
}
