/*
 * Pairs a metadata value parameter with its mapped type. The name comes from the metadata.
 */
package app.types;

import kotlin.metadata.KmValueParameter;

/**
 * A value parameter and its type.
 */
public final class ValueParameterInfo {
    private final KmValueParameter parameter;
    private final TypeInfo type;

    public ValueParameterInfo(KmValueParameter parameter, TypeInfo type) {
        this.parameter = parameter;
        this.type = type;
    }

    public String getName() {
        return parameter.getName();
    }
}
