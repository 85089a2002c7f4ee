package app.types;

import kotlin.metadata.KmAnnotation;

/**
 * An annotation in Kotlin metadata.
 */
public final class ConstructorModel {
    private final KmAnnotation annotation;

    public ConstructorModel(KmAnnotation annotation) {
        this.annotation = annotation;
    }
}
