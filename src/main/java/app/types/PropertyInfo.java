/*
 * Groups a Kotlin property's metadata with its mapped type, backing field name and accessor
 * descriptions. Name and visibility are read from the metadata on each call; everything else is
 * kept exactly as given.
 */
package app.types;

import kotlin.metadata.Attributes;
import kotlin.metadata.KmProperty;
import kotlin.metadata.Visibility;

/**
 * A Kotlin property: its type, backing field and accessors.
 */
public final class PropertyInfo implements VisibilityOwner {
    private final KmProperty property;
    private final TypeInfo type;
    private final String backingFieldName;
    private final AccessorInfo getter;
    private final AccessorInfo setter;
    /**
     * The separate method that carries the property's annotations, held alongside the getter and
     * setter.
     */
    private final AccessorInfo syntheticMethodForAnnotations;

    public PropertyInfo(KmProperty property, TypeInfo type, String backingFieldName, AccessorInfo getter, AccessorInfo setter,
            AccessorInfo syntheticMethodForAnnotations) {
        this.property = property;
        this.type = type;
        this.backingFieldName = backingFieldName;
        this.getter = getter;
        this.setter = setter;
        this.syntheticMethodForAnnotations = syntheticMethodForAnnotations;
    }

    public String getName() {
        return property.getName();
    }

    public TypeInfo getType() {
        return type;
    }

    public String getBackingFieldName() {
        return backingFieldName;
    }

    public AccessorInfo getGetter() {
        return getter;
    }

    public AccessorInfo getSetter() {
        return setter;
    }

    public AccessorInfo getSyntheticMethodForAnnotations() {
        return syntheticMethodForAnnotations;
    }

    @Override
    public Visibility getVisibility() {
        // Taken from the property's metadata, not from its accessors, whose visibility can differ
        // (for example, a private setter).
        return Attributes.getVisibility(property);
    }
}
