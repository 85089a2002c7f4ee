package app.types;

import java.util.List;

import p4.o0_2;

/**
 * Element that carries a nullability and a raw list of upper bounds.
 */
public interface BoundedType extends ModelElement {
    o0_2 getNullability();

    List getUpperBounds();
}
