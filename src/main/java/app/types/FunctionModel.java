package app.types;

import androidx.room.compiler.processing.javac.JavacProcessingEnv;

import kotlin.metadata.KmAnnotationArgument;

/**
 * An annotation argument, read in the given processing environment.
 */
public final class FunctionModel {
    private final JavacProcessingEnv environment;
    private final KmAnnotationArgument argument;

    public FunctionModel(JavacProcessingEnv environment, KmAnnotationArgument argument) {
        this.environment = environment;
        this.argument = argument;
    }
}
