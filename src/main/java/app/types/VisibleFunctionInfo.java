/*
 * Adapts a Kotlin metadata function to the FunctionInfo view. JVM naming comes from the function's
 * JVM signature when the metadata has one. Parameters and type parameters are mapped through
 * ModelMapper, and suspend status and visibility come from metadata attributes.
 */
package app.types;

import java.util.ArrayList;
import java.util.List;

import kotlin.metadata.Attributes;
import kotlin.metadata.KmFunction;
import kotlin.metadata.KmTypeParameter;
import kotlin.metadata.KmValueParameter;
import kotlin.metadata.Visibility;
import kotlin.metadata.jvm.JvmExtensionsKt;
import kotlin.metadata.jvm.JvmMethodSignature;

/**
 * A Kotlin function declared by a class.
 */
public final class VisibleFunctionInfo implements FunctionInfo {
    private final KmFunction function;
    private final TypeInfo returnType;

    public VisibleFunctionInfo(KmFunction function, TypeInfo returnType) {
        this.function = function;
        this.returnType = returnType;
    }

    public KmFunction getFunction() {
        return function;
    }

    /**
     * Looks up the JVM signature in the metadata again on every call. The result is null when none
     * is recorded.
     */
    private JvmMethodSignature signature() {
        return JvmExtensionsKt.getSignature(function);
    }

    @Override
    public String getDescriptor() {
        // Null when no JVM signature is recorded.
        return signature() != null ? signature().getDescriptor() : null;
    }

    /** The JVM name. */
    @Override
    public String getJvmName() {
        // Falls back to the Kotlin name when there is no signature.
        return signature() != null ? signature().getName() : function.getName();
    }

    /** The property a function belongs to: none for a declared function. */
    @Override
    public String getPropertyName() {
        return null;
    }

    @Override
    public String getName() {
        return function.getName();
    }

    @Override
    public List getParameters() {
        // This list and the type parameter list are rebuilt on each call, in declaration order.
        List<ValueParameterInfo> list = new ArrayList<>();
        for (KmValueParameter parameter : function.getValueParameters()) {
            list.add(ModelMapper.mapValueParameter(parameter));
        }
        return list;
    }

    @Override
    public TypeInfo getReturnType() {
        return returnType;
    }

    @Override
    public List getTypeParameters() {
        List<TypeParameterInfo> list = new ArrayList<>();
        for (KmTypeParameter parameter : function.getTypeParameters()) {
            list.add(ModelMapper.mapTypeParameter(parameter));
        }
        return list;
    }

    @Override
    public boolean isSuspend() {
        return Attributes.isSuspend(function);
    }

    @Override
    public Visibility getVisibility() {
        return Attributes.getVisibility(function);
    }
}
