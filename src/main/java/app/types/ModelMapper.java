/*
 * Converts Kotlin metadata objects (KmFunction, KmProperty, KmType and the rest) into this
 * package's info model. Each public map method passes its arguments unchanged to a matching
 * private builder. Those builders share newType, which walks a KmType and its type arguments
 * recursively, so nested argument types become TypeInfos too. newProperty is the most involved
 * path: it reads the JVM field, getter, setter and annotations-method signatures and builds an
 * AccessorInfo for each one present. Nullability is not read from metadata here; mapNullability
 * decides it from a flag, a list of bound TypeInfos and an optional extends bound.
 */
package app.types;

import java.util.ArrayList;
import java.util.List;

import androidx.room.compiler.processing.javac.kotlin.JvmAbi;
import androidx.room.compiler.processing.util.NamingUtilsKt;

import kotlin.collections.CollectionsKt;
import kotlin.metadata.Attributes;
import kotlin.metadata.KmAnnotation;
import kotlin.metadata.KmAnnotationArgument;
import kotlin.metadata.KmClassifier;
import kotlin.metadata.KmConstructor;
import kotlin.metadata.KmFunction;
import kotlin.metadata.KmTypeParameter;
import kotlin.metadata.jvm.JvmExtensionsKt;
import kotlin.metadata.jvm.JvmFieldSignature;
import kotlin.metadata.jvm.JvmMethodSignature;

import androidx.room.compiler.processing.XNullability;

import androidx.room.compiler.processing.javac.JavacProcessingEnv;

import kotlin.metadata.KmProperty;
import kotlin.metadata.KmType;
import kotlin.metadata.KmTypeProjection;
import kotlin.metadata.KmValueParameter;

public abstract class ModelMapper {
    public static final AnnotationArgumentInfo mapAnnotationArgument(KmAnnotationArgument argument, JavacProcessingEnv environment) {
        return newAnnotationArgument(argument, environment);
    }

    public static final AnnotationInfo mapAnnotation(KmAnnotation annotation) {
        return newAnnotation(annotation);
    }

    /**
     * Unlike the other mappers, the constructor's TypeInfo is supplied by the caller instead of
     * being built from the metadata.
     */
    public static final ConstructorInfo mapConstructor(KmConstructor constructor, TypeInfo returnType) {
        return newConstructor(constructor, returnType);
    }

    public static final FunctionInfo mapFunction(KmFunction function) {
        return newFunction(function);
    }

    public static final PropertyInfo mapProperty(KmProperty property) {
        return newProperty(property);
    }

    public static final TypeInfo mapType(KmType type) {
        return newType(type);
    }

    public static final TypeParameterInfo mapTypeParameter(KmTypeParameter typeParameter) {
        return newTypeParameter(typeParameter);
    }

    public static final ValueParameterInfo mapValueParameter(KmValueParameter parameter) {
        return newValueParameter(parameter);
    }

    /**
     * The only public entry that takes no Km object; the caller supplies already mapped TypeInfos
     * for the bounds.
     */
    public static final XNullability mapNullability(boolean nullable, List<TypeInfo> upperBounds, TypeInfo extendsBound) {
        return resolveNullability(nullable, upperBounds, extendsBound);
    }

    /**
     * The AnnotationArgumentInfo constructor takes the environment first and the argument second,
     * the reverse of this method's parameter order.
     */
    private static final AnnotationArgumentInfo newAnnotationArgument(KmAnnotationArgument argument, JavacProcessingEnv environment) {
        return new AnnotationArgumentInfo(environment, argument);
    }

    private static final AnnotationInfo newAnnotation(KmAnnotation annotation) {
        return new AnnotationInfo(annotation);
    }

    private static final ConstructorInfo newConstructor(KmConstructor constructor, TypeInfo returnType) {
        return new ConstructorInfo(constructor, returnType);
    }

    /**
     * Every function becomes a VisibleFunctionInfo, so FunctionInfo.isExtension on the result
     * depends only on whether the function has a receiver parameter type.
     */
    private static final FunctionInfo newFunction(KmFunction function) {
        // The member's type is built from function.getReturnType().
        return new VisibleFunctionInfo(function, newType(function.getReturnType()));
    }

    private static final PropertyInfo newProperty(KmProperty property) {
        // The property type and the getter's return type come from separate newType calls on the
        // same KmType, so they are two distinct TypeInfo objects with equal content.
        TypeInfo typeInfo = newType(property.getReturnType());
        JvmFieldSignature fieldSignature = JvmExtensionsKt.getFieldSignature(property);
        // fieldName stays null when the metadata records no backing-field signature.
        String fieldName = fieldSignature != null ? fieldSignature.getName() : null;
        JvmMethodSignature getterSignature = JvmExtensionsKt.getGetterSignature(property);
        // A getter exists only when a getter signature is present; its Kotlin-side name comes from
        // JvmAbi.computeGetterName on the property name, while its JVM name and descriptor come
        // from the signature. It has no parameters. Of the three booleans, only the middle one is
        // true here, whereas the setter sets only the first and the annotations method only the
        // third.
        AccessorInfo getter = getterSignature != null ? new AccessorInfo(Attributes.getVisibility(property), JvmAbi.INSTANCE.computeGetterName(property.getName()), getterSignature.getName(), getterSignature.toString(), CollectionsKt.emptyList(), newType(property.getReturnType()), property.getName(), false, true, false, 512, null) : null;
        JvmMethodSignature setterSignature = JvmExtensionsKt.getSetterSignature(property);
        AccessorInfo setter;
        if (setterSignature != null) {
            // When the metadata lists no setter parameter, one is synthesized with a sanitized
            // name and the property's own type, so every setter built here has exactly one
            // parameter.
            KmValueParameter setterParameter = property.getSetterParameter();
            if (setterParameter == null) {
                setterParameter = new KmValueParameter(NamingUtilsKt.sanitizeAsJavaParameterName("set-?", 0));
                setterParameter.setType(property.getReturnType());
            }
            // Setters return Unit; a fresh KmType naming Unit is built for each call.
            KmType unitType = new KmType();
            unitType.setClassifier(new KmClassifier.Class("Unit"));
            setter = new AccessorInfo(Attributes.getVisibility(property), JvmAbi.INSTANCE.computeSetterName(property.getName()), setterSignature.getName(), setterSignature.toString(), CollectionsKt.listOf(newValueParameter(setterParameter)), newType(unitType), property.getName(), true, false, false, 512, null);
        } else {
            setter = null;
        }
        // The annotations method is built only when its signature exists; it takes no parameters,
        // returns Unit, and uses the AccessorInfo constructor form without the two trailing
        // arguments the getter and setter pass.
        JvmMethodSignature syntheticSignature = JvmExtensionsKt.getSyntheticMethodForAnnotations(property);
        AccessorInfo synthetic;
        if (syntheticSignature != null) {
            KmType unitType = new KmType();
            unitType.setClassifier(new KmClassifier.Class("Unit"));
            synthetic = new AccessorInfo(Attributes.getVisibility(property), JvmAbi.INSTANCE.computeSyntheticMethodForAnnotationsName(property.getName()), syntheticSignature.getName(), syntheticSignature.toString(), CollectionsKt.emptyList(), newType(unitType), property.getName(), false, false, true);
        } else {
            synthetic = null;
        }
        // Any of fieldName, getter, setter and synthetic can be null, each independently of the
        // others.
        return new PropertyInfo(property, typeInfo, fieldName, getter, setter, synthetic);
    }

    /**
     * Type arguments whose type is null are dropped, so the result can be shorter than type.getArguments();
     * three arguments of which one has no type give a list of two.
     */
    private static final TypeInfo newType(KmType type) {
        List<TypeInfo> typeArguments = new ArrayList<>();
        // Recursion follows nesting depth: for List<Map<K, V>> the outer TypeInfo gets one
        // argument, and that argument's own list holds two.
        for (KmTypeProjection argument : type.getArguments()) {
            KmType argumentType = argument.getType();
            if (argumentType != null) {
                typeArguments.add(newType(argumentType));
            }
        }
        return new TypeInfo(type, typeArguments, null, null, 12, null);
    }

    /**
     * Bounds are mapped in declaration order; a parameter with no upper bounds gets an empty list,
     * never null.
     */
    private static final TypeParameterInfo newTypeParameter(KmTypeParameter typeParameter) {
        List<TypeInfo> upperBounds = new ArrayList<>();
        for (KmType upperBound : typeParameter.getUpperBounds()) {
            upperBounds.add(newType(upperBound));
        }
        return new TypeParameterInfo(typeParameter, upperBounds);
    }

    private static final ValueParameterInfo newValueParameter(KmValueParameter parameter) {
        return new ValueParameterInfo(parameter, newType(parameter.getType()));
    }

    /**
     * Checks run in order: the nullable flag wins outright, then the upper bounds, then the extends bound's nullability;
     * NONNULL is the fallback.
     */
    private static final XNullability resolveNullability(boolean nullable, List<TypeInfo> upperBounds, TypeInfo extendsBound) {
        if (nullable) {
            return XNullability.NULLABLE;
        }
        // Non-empty upper bounds that are all nullable makes the result nullable.
        if (!upperBounds.isEmpty()) {
            // allNullable starts true and the loop can only clear it; the break stops at the first
            // bound that is NONNULL or UNKNOWN, so [NULLABLE, NULLABLE] gives NULLABLE while
            // [NULLABLE, UNKNOWN] goes on to the extends-bound check.
            boolean allNullable = true;
            for (TypeInfo upperBound : upperBounds) {
                if (upperBound.getNullability() != XNullability.NULLABLE) {
                    allNullable = false;
                    break;
                }
            }
            if (allNullable) {
                return XNullability.NULLABLE;
            }
        }
        // Reached when the bounds are empty or one is not NULLABLE; e.g. nullable false, bounds
        // [NULLABLE, NONNULL] and no extends bound give NONNULL.
        XNullability boundNullability = extendsBound != null ? extendsBound.getNullability() : null;
        return boundNullability != null ? boundNullability : XNullability.NONNULL;
    }
}
