/*
 * Immutable description of one accessor method generated for a Kotlin property. It is exposed
 * through the same FunctionInfo view as constructors and declared functions. Every value is fixed
 * at construction, and each getter returns it unchanged.
 */
package app.types;

import java.util.Collections;
import java.util.List;

import kotlin.metadata.Visibility;

/**
 * A getter, setter or annotations method that a Kotlin property gives rise to.
 */
public final class AccessorInfo implements FunctionInfo {
    private final Visibility visibility;
    private final String name;
    private final String jvmName;
    private final String descriptor;
    private final List<ValueParameterInfo> parameters;
    private final TypeInfo returnType;
    private final String propertyName;
    private final boolean setter;
    private final boolean getter;
    private final boolean syntheticMethodForAnnotations;

    /**
     * Stores every value as given, with no checks. setter, getter and the annotations flag are
     * independent booleans.
     */
    public AccessorInfo(Visibility visibility, String name, String jvmName, String descriptor, List<ValueParameterInfo> parameters,
            TypeInfo returnType, String propertyName, boolean setter, boolean getter, boolean syntheticMethodForAnnotations) {
        this.visibility = visibility;
        this.name = name;
        this.jvmName = jvmName;
        this.descriptor = descriptor;
        this.parameters = parameters;
        this.returnType = returnType;
        this.propertyName = propertyName;
        this.setter = setter;
        this.getter = getter;
        this.syntheticMethodForAnnotations = syntheticMethodForAnnotations;
    }

    /** Bit 512 of mask takes the default: not the annotations method. */
    public AccessorInfo(Visibility visibility, String name, String jvmName, String descriptor, List<ValueParameterInfo> parameters,
            TypeInfo returnType, String propertyName, boolean setter, boolean getter, boolean syntheticMethodForAnnotations, int mask, Object marker) {
        // With mask 512 and true, the flag becomes false; with mask 0 and true, it stays true. No
        // other bit of mask affects the result.
        this(visibility, name, jvmName, descriptor, parameters, returnType, propertyName, setter, getter,
                (mask & 512) == 0 && syntheticMethodForAnnotations);
    }

    /** True for the method that carries the property's annotations. */
    public boolean isAnnotationsMethod() {
        return syntheticMethodForAnnotations;
    }

    @Override
    public String getDescriptor() {
        return descriptor;
    }

    /** The JVM name. */
    @Override
    public String getJvmName() {
        return jvmName;
    }

    /** The property it belongs to. */
    @Override
    public String getPropertyName() {
        return propertyName;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public List getParameters() {
        // Returns the list passed to the constructor itself, so any change to that list shows
        // here.
        return parameters;
    }

    @Override
    public TypeInfo getReturnType() {
        return returnType;
    }

    @Override
    public List getTypeParameters() {
        // Accessors declare no type parameters of their own, so this list is always empty.
        return Collections.emptyList();
    }

    @Override
    public boolean isSuspend() {
        // Always false, because property accessors are never suspend functions.
        return false;
    }

    @Override
    public Visibility getVisibility() {
        return visibility;
    }
}
