package app.types;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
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

/**
 * Static entry points that build the type model; each public map method only delegates to its
 * private counterpart.
 */
public abstract class ModelMapper {
    public static final FunctionModel mapFunction(KmAnnotationArgument metadata, JavacProcessingEnv environment) {
        return newFunction(metadata, environment);
    }

    public static final ConstructorModel mapConstructor(KmAnnotation constructor) {
        return newConstructor(constructor);
    }

    public static final PropertyModel mapProperty(KmConstructor element, TypeInfo typeInfo) {
        return newProperty(element, typeInfo);
    }

    public static final FunctionInfo mapVisibleMember(KmFunction function) {
        return newVisibleMember(function);
    }

    public static final FieldModel mapField(KmProperty property) {
        return newField(property);
    }

    public static final TypeInfo mapType(KmType type) {
        return newType(type);
    }

    public static final TypeParameterInfo mapTypeParameter(KmTypeParameter typeParameter) {
        return newTypeParameter(typeParameter);
    }

    public static final ValueArgumentInfo mapValueArgument(KmValueParameter parameter) {
        return newValueArgument(parameter);
    }

    public static final XNullability mapNullability(boolean z, List<TypeInfo> list, TypeInfo typeInfo) {
        return resolveNullability(z, list, typeInfo);
    }

    private static final FunctionModel newFunction(KmAnnotationArgument metadata, JavacProcessingEnv environment) {
        return new FunctionModel(environment, metadata);
    }

    private static final ConstructorModel newConstructor(KmAnnotation constructor) {
        return new ConstructorModel(constructor);
    }

    private static final PropertyModel newProperty(KmConstructor element, TypeInfo typeInfo) {
        return new PropertyModel(element, typeInfo);
    }

    private static final FunctionInfo newVisibleMember(KmFunction function) {
        // The member's type is built from function.getReturnType().
        return new VisibleFunctionInfo(function, newType(function.getReturnType()));
    }

    private static final FieldModel newField(KmProperty property) {
        TypeInfo typeInfo = newType(property.getReturnType());
        JvmFieldSignature fieldSignature = JvmExtensionsKt.getFieldSignature(property);
        // fieldName stays null when no field signature is found.
        String fieldName = fieldSignature != null ? fieldSignature.getName() : null;
        JvmMethodSignature getterSignature = JvmExtensionsKt.getGetterSignature(property);
        // A getter exists only when a getter signature is found; it takes no arguments and returns
        // the property's own type.
        AccessorInfo getter = getterSignature != null ? new AccessorInfo(Attributes.getVisibility(property), JvmAbi.INSTANCE.computeGetterName(property.getName()), getterSignature.getName(), getterSignature.toString(), CollectionsKt.emptyList(), newType(property.getReturnType()), property.getName(), false, true, false, 512, null) : null;
        JvmMethodSignature setterSignature = JvmExtensionsKt.getSetterSignature(property);
        AccessorInfo setter;
        if (setterSignature != null) {
            // A property with no setter parameter gets a synthetic one named "set-?" of the
            // property's type, so the setter always has exactly one argument.
            KmValueParameter setterParameter = property.getSetterParameter();
            if (setterParameter == null) {
                setterParameter = new KmValueParameter(NamingUtilsKt.sanitizeAsJavaParameterName("set-?", 0));
                setterParameter.setType(property.getReturnType());
            }
            // Setters return Unit; a fresh KmType naming Unit is built for each call.
            KmType unitType = new KmType();
            unitType.setClassifier(new KmClassifier.Class("Unit"));
            setter = new AccessorInfo(Attributes.getVisibility(property), JvmAbi.INSTANCE.computeSetterName(property.getName()), setterSignature.getName(), setterSignature.toString(), CollectionsKt.listOf(newValueArgument(setterParameter)), newType(unitType), property.getName(), true, false, false, 512, null);
        } else {
            setter = null;
        }
        JvmMethodSignature syntheticSignature = JvmExtensionsKt.getSyntheticMethodForAnnotations(property);
        AccessorInfo synthetic;
        // The synthetic accessor exists only when its signature is found; it takes no arguments
        // and also returns Unit.
        if (syntheticSignature != null) {
            KmType unitType = new KmType();
            unitType.setClassifier(new KmClassifier.Class("Unit"));
            synthetic = new AccessorInfo(Attributes.getVisibility(property), JvmAbi.INSTANCE.computeSyntheticMethodForAnnotationsName(property.getName()), syntheticSignature.getName(), syntheticSignature.toString(), CollectionsKt.emptyList(), newType(unitType), property.getName(), false, false, true);
        } else {
            synthetic = null;
        }
        return new FieldModel(property, typeInfo, fieldName, getter, setter, synthetic);
    }

    /**
     * Type arguments whose type is null are dropped, so the result can be shorter than type.getArguments();
     * three arguments of which one has no type give a list of two.
     */
    private static final TypeInfo newType(KmType type) {
        Iterable<KmTypeProjection> arguments = type.getArguments();
        Collection arrayList = new ArrayList();
        for (KmTypeProjection argument : arguments) {
            KmType argumentType = argument.getType();
            TypeInfo typeInfo = argumentType != null ? newType(argumentType) : null;
            if (typeInfo != null) {
                arrayList.add(typeInfo);
            }
        }
        return new TypeInfo(type, (List) arrayList, null, null, 12, null);
    }

    private static final TypeParameterInfo newTypeParameter(KmTypeParameter typeParameter) {
        Iterable upperBounds = typeParameter.getUpperBounds();
        // Upper bounds map one to one and keep their order; an empty bounds list gives an empty
        // list.
        Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(upperBounds, 10));
        for (Object obj : upperBounds) {
            arrayList.add(newType((KmType) obj));
        }
        return new TypeParameterInfo(typeParameter, (List) arrayList);
    }

    private static final ValueArgumentInfo newValueArgument(KmValueParameter parameter) {
        return new ValueArgumentInfo(parameter, newType(parameter.getType()));
    }

    /**
     * Checks run in order: the flag z wins outright, then the list, then typeInfo's nullability;
     * NONNULL is the fallback.
     */
    private static final XNullability resolveNullability(boolean z, List<TypeInfo> list, TypeInfo typeInfo) {
        if (z) {
            return XNullability.NULLABLE;
        }
        // A non-empty list whose entries are all nullable makes the result nullable.
        if (!list.isEmpty()) {
            boolean allNullable = true;
            Iterator it = list.iterator();
            while (it.hasNext()) {
                if (((TypeInfo) it.next()).getNullability() != XNullability.NULLABLE) {
                    allNullable = false;
                    break;
                }
            }
            if (allNullable) {
                return XNullability.NULLABLE;
            }
        }
        // Reached when the list is empty or has a non-NULLABLE entry; e.g. z false, list
        // [NULLABLE, NONNULL] and typeInfo null give NONNULL.
        Object obj = typeInfo != null ? typeInfo.getNullability() : null;
        return obj != null ? (XNullability) obj : XNullability.NONNULL;
    }
}
