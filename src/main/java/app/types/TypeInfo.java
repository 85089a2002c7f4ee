/*
 * Type model entry holding type arguments and bounds. Nullability is worked out from the metadata
 * and the bounds together.
 */
package app.types;

import androidx.room.compiler.processing.XNullability;

import java.util.Collections;
import java.util.List;

import kotlin.metadata.Attributes;
import kotlin.metadata.KmType;

/**
 * A Kotlin type with its type arguments and bounds.
 */
public final class TypeInfo implements BoundedType {
    private final KmType kmType;
    private final List<TypeInfo> typeArguments;
    private final TypeInfo extendsBound;
    private final List<TypeInfo> upperBounds;

    /** Bits of mask take the defaults: 4 no extends bound, 8 no upper bounds. */
    public TypeInfo(KmType kmType, List<TypeInfo> typeArguments, TypeInfo extendsBound, List<TypeInfo> upperBounds, int mask, Object marker) {
        this.kmType = kmType;
        this.typeArguments = typeArguments;
        // Mask 12 sets both bits, which gives no extends bound and an empty bound list whatever
        // was passed in.
        this.extendsBound = (mask & 4) != 0 ? null : extendsBound;
        this.upperBounds = (mask & 8) != 0 ? Collections.emptyList() : upperBounds;
    }

    @Override
    public XNullability getNullability() {
        // ModelMapper combines the metadata's nullable flag with both kinds of bound to decide the
        // result.
        return ModelMapper.mapNullability(Attributes.isNullable(kmType), upperBounds, extendsBound);
    }

    @Override
    public List getUpperBounds() {
        return upperBounds;
    }
}
