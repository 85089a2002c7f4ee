/*
 * Type model entry for a generic parameter, carrying its mapped upper bounds.
 */
package app.types;

import androidx.room.compiler.processing.XNullability;

import java.util.List;

import kotlin.metadata.KmTypeParameter;

/**
 * A type parameter: nullable only when all its upper bounds are.
 */
public final class TypeParameterInfo implements BoundedType {
    private final KmTypeParameter typeParameter;
    private final List<TypeInfo> upperBounds;

    public TypeParameterInfo(KmTypeParameter typeParameter, List<TypeInfo> upperBounds) {
        this.typeParameter = typeParameter;
        this.upperBounds = upperBounds;
    }

    @Override
    public XNullability getNullability() {
        // Passes false and no extends bound, so the answer depends only on the upper bounds.
        return ModelMapper.mapNullability(false, upperBounds, null);
    }

    @Override
    public List getUpperBounds() {
        return upperBounds;
    }
}
