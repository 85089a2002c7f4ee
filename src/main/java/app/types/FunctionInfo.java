package app.types;

import java.util.List;

public interface FunctionInfo extends VisibilityOwner {
    String getDescriptor();

    String getJvmName();

    String getPropertyName();

    String getName();

    List getParameters();

    TypeInfo getReturnType();

    List getTypeParameters();

    boolean isSuspend();

    /**
     * True only for a VisibleFunctionInfo whose function has a receiver type; every other
     * implementation gets false.
     */
    default boolean isExtension() {
        return this instanceof VisibleFunctionInfo && ((VisibleFunctionInfo) this).getFunction().getReceiverParameterType() != null;
    }

    default boolean isExternalDeclaration() {
        return false;
    }

    default boolean isPropertyAccessor() {
        return this instanceof AccessorInfo;
    }

    default boolean isSyntheticMethodForAnnotations() {
        // True only when this is an AccessorInfo for the method that carries the annotations.
        return this instanceof AccessorInfo && ((AccessorInfo) this).isAnnotationsMethod();
    }
}
