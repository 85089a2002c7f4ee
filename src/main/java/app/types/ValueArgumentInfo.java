package app.types;

import kotlin.metadata.KmValueParameter;

/**
 * A value parameter and its type.
 */
public final class ValueArgumentInfo {
    private final KmValueParameter parameter;
    private final TypeInfo type;

    public ValueArgumentInfo(KmValueParameter parameter, TypeInfo type) {
        this.parameter = parameter;
        this.type = type;
    }

    public String getName() {
        return parameter.getName();
    }
}
