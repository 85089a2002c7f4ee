/*
 * Pairs a Kotlin metadata annotation argument with the javac processing environment used to read
 * it.
 */
package app.types;

import androidx.room.compiler.processing.javac.JavacProcessingEnv;

import kotlin.metadata.KmAnnotationArgument;

/**
 * An annotation argument, read in the given processing environment.
 */
public final class AnnotationArgumentInfo {
    private final JavacProcessingEnv environment;
    private final KmAnnotationArgument argument;

    public AnnotationArgumentInfo(JavacProcessingEnv environment, KmAnnotationArgument argument) {
        this.environment = environment;
        this.argument = argument;
    }
}
