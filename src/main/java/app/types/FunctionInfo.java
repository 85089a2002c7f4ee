package app.types;

import java.util.List;

import kotlin.metadata.KmFunction;
import kotlin.metadata.KmType;

public interface FunctionInfo extends VisibilityOwner {
    String getDescriptor();

    String getFqName();

    String getModuleName();

    String getName();

    List getParameters();

    TypeInfo getReturnType();

    List getTypeParameters();

    boolean isSuspend();

    /**
     * True only for a VisibleFunctionInfo whose getProperty() is non-null and whose e() result is
     * non-null; every other implementation gets false.
     */
    default boolean hasUnderlyingType() {
        KmType receiverType;
        FunctionInfo alpha = this;
        VisibleFunctionInfo beta = alpha instanceof VisibleFunctionInfo ? (VisibleFunctionInfo) alpha : null;
        if (beta != null) {
            KmFunction function = beta.getProperty();
            if (function != null) {
                receiverType = function.getReceiverParameterType();
                return (receiverType == null) != true;
            }
        }
        receiverType = null;
        return (receiverType == null) != true;
    }

    default boolean isExternalDeclaration() {
        return false;
    }

    default boolean isPropertyAccessor() {
        return this instanceof AccessorInfo;
    }

    default boolean isDefaultGetter() {
        FunctionInfo alpha = this;
        AccessorInfo beta = alpha instanceof AccessorInfo ? (AccessorInfo) alpha : null;
        // True only when this is an AccessorInfo and its isDefault() returns true.
        return (beta == null || !beta.isDefault()) != true;
    }
}
