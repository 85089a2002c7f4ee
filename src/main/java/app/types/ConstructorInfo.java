/*
 * Adapts a Kotlin metadata constructor to the FunctionInfo view. Visibility, primary status and
 * parameters are read from the metadata on each call, and the name is the JVM's constructor name.
 */
package app.types;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.metadata.Attributes;
import kotlin.metadata.KmConstructor;
import kotlin.metadata.KmValueParameter;
import kotlin.metadata.Visibility;
import kotlin.metadata.jvm.JvmExtensionsKt;

/**
 * A constructor of a Kotlin class.
 */
public final class ConstructorInfo implements FunctionInfo {
    private final KmConstructor constructor;
    private final TypeInfo returnType;

    public ConstructorInfo(KmConstructor constructor, TypeInfo returnType) {
        this.constructor = constructor;
        this.returnType = returnType;
    }

    public boolean isPrimary() {
        // The metadata only flags secondary constructors, so primary status is the negation of
        // that flag.
        return !Attributes.isSecondary(constructor);
    }

    @Override
    public String getDescriptor() {
        // Null when the metadata carries no JVM signature for this constructor.
        return JvmExtensionsKt.getSignature(constructor) != null ? JvmExtensionsKt.getSignature(constructor).getDescriptor() : null;
    }

    @Override
    public String getJvmName() {
        // "<init>" is the JVM's name for every constructor, and it serves as both the Kotlin name
        // and the JVM name.
        return "<init>";
    }

    @Override
    public String getPropertyName() {
        return null;
    }

    @Override
    public String getName() {
        return "<init>";
    }

    @Override
    public List getParameters() {
        // Builds a fresh list on each call, mapping every metadata parameter through ModelMapper
        // in declaration order.
        List<ValueParameterInfo> list = new ArrayList<>();
        for (KmValueParameter parameter : constructor.getValueParameters()) {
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
        // Constructors have no type parameters of their own and cannot suspend.
        return Collections.emptyList();
    }

    @Override
    public boolean isSuspend() {
        return false;
    }

    @Override
    public Visibility getVisibility() {
        return Attributes.getVisibility(constructor);
    }
}
