/*
 * Wraps one Kotlin metadata annotation for the type model.
 */
package app.types;

import kotlin.metadata.KmAnnotation;

/**
 * An annotation in Kotlin metadata.
 */
public final class AnnotationInfo {
    private final KmAnnotation annotation;

    public AnnotationInfo(KmAnnotation annotation) {
        this.annotation = annotation;
    }
}
