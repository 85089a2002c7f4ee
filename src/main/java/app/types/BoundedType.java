/*
 * A model element that reports its nullability and a raw, untyped list of upper bounds.
 */
package app.types;

import java.util.List;

import androidx.room.compiler.processing.XNullability;

public interface BoundedType extends ModelElement {
    XNullability getNullability();

    List getUpperBounds();
}
