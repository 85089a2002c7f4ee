package app.types;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import p4.o0_2;

import q4.x_2;

import yj.t_2;
import yj.v_2;
import yj.y_2;
import yj.z_2;

/**
 * Static entry points that build the type model; each public map method only delegates to its
 * private counterpart.
 */
public abstract class ModelMapper {
    public static final FunctionModel mapFunction(yj.e_2 metadata, x_2 environment) {
        return newFunction(metadata, environment);
    }

    public static final ConstructorModel mapConstructor(yj.d_2 constructor) {
        return newConstructor(constructor);
    }

    public static final PropertyModel mapProperty(yj.i_2 element, TypeInfo typeInfo) {
        return newProperty(element, typeInfo);
    }

    public static final FunctionInfo mapVisibleMember(yj.q_2 function) {
        return newVisibleMember(function);
    }

    public static final FieldModel mapField(t_2 property) {
        return newField(property);
    }

    public static final TypeInfo mapType(v_2 type) {
        return newType(type);
    }

    public static final TypeParameterInfo mapTypeParameter(yj.x_2 typeParameter) {
        return newTypeParameter(typeParameter);
    }

    public static final ValueArgumentInfo mapValueArgument(z_2 parameter) {
        return newValueArgument(parameter);
    }

    public static final o0_2 mapNullability(boolean z, List<TypeInfo> list, TypeInfo typeInfo) {
        return resolveNullability(z, list, typeInfo);
    }

    private static final FunctionModel newFunction(yj.e_2 metadata, x_2 environment) {
        return new FunctionModel(environment, metadata);
    }

    private static final ConstructorModel newConstructor(yj.d_2 constructor) {
        return new ConstructorModel(constructor);
    }

    private static final PropertyModel newProperty(yj.i_2 element, TypeInfo typeInfo) {
        return new PropertyModel(element, typeInfo);
    }

    private static final FunctionInfo newVisibleMember(yj.q_2 function) {
        // The member's type is built from function.f().
        return new VisibleFunctionInfo(function, newType(function.f()));
    }

    private static final FieldModel newField(t_2 property) {
        TypeInfo typeInfo = newType(property.e());
        fk.b_2 fieldSignature = fk.a_2.b(property);
        // fieldName stays null when no field signature is found.
        String fieldName = fieldSignature != null ? fieldSignature.b() : null;
        fk.f_2 getterSignature = fk.a_2.c(property);
        // A getter exists only when a getter signature is found; it takes no arguments and returns
        // the property's own type.
        AccessorInfo getter = getterSignature != null ? new AccessorInfo(yj.a_2.e(property), JvmNameMapper.INSTANCE.getterName(property.d()), getterSignature.b(), getterSignature.toString(), CollectionsKt.emptyList(), newType(property.e()), property.d(), false, true, false, 512, null) : null;
        fk.f_2 setterSignature = fk.a_2.d(property);
        AccessorInfo setter;
        if (setterSignature != null) {
            // A property with no setter parameter gets a synthetic one named "set-?" of the
            // property's type, so the setter always has exactly one argument.
            z_2 setterParameter = property.f();
            if (setterParameter == null) {
                setterParameter = new z_2(u4.c_2.c("set-?", 0));
                setterParameter.f(property.e());
            }
            // Setters return Unit; a fresh v_2 naming Unit is built for each call.
            v_2 unitType = new v_2();
            unitType.f(new yj.g_2.a_2("Unit"));
            setter = new AccessorInfo(yj.a_2.e(property), JvmNameMapper.INSTANCE.setterName(property.d()), setterSignature.b(), setterSignature.toString(), CollectionsKt.listOf(newValueArgument(setterParameter)), newType(unitType), property.d(), true, false, false, 512, null);
        } else {
            setter = null;
        }
        fk.f_2 syntheticSignature = fk.a_2.g(property);
        AccessorInfo synthetic;
        // The synthetic accessor exists only when its signature is found; it takes no arguments
        // and also returns Unit.
        if (syntheticSignature != null) {
            v_2 unitType = new v_2();
            unitType.f(new yj.g_2.a_2("Unit"));
            synthetic = new AccessorInfo(yj.a_2.e(property), JvmNameMapper.INSTANCE.backingFieldName(property.d()), syntheticSignature.b(), syntheticSignature.toString(), CollectionsKt.emptyList(), newType(unitType), property.d(), false, false, true);
        } else {
            synthetic = null;
        }
        return new FieldModel(property, typeInfo, fieldName, getter, setter, synthetic);
    }

    /**
     * Type arguments whose type is null are dropped, so the result can be shorter than type.a();
     * three arguments of which one has no type give a list of two.
     */
    private static final TypeInfo newType(v_2 type) {
        Iterable<y_2> arguments = type.a();
        Collection arrayList = new ArrayList();
        for (y_2 argument : arguments) {
            v_2 argumentType = argument.a();
            TypeInfo typeInfo = argumentType != null ? newType(argumentType) : null;
            if (typeInfo != null) {
                arrayList.add(typeInfo);
            }
        }
        return new TypeInfo(type, (List) arrayList, null, null, 12, null);
    }

    private static final TypeParameterInfo newTypeParameter(yj.x_2 typeParameter) {
        Iterable upperBounds = typeParameter.d();
        // Upper bounds map one to one and keep their order; an empty bounds list gives an empty
        // list.
        Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(upperBounds, 10));
        for (Object obj : upperBounds) {
            arrayList.add(newType((v_2) obj));
        }
        return new TypeParameterInfo(typeParameter, (List) arrayList);
    }

    private static final ValueArgumentInfo newValueArgument(z_2 parameter) {
        return new ValueArgumentInfo(parameter, newType(parameter.c()));
    }

    /**
     * Checks run in order: the flag z wins outright, then the list, then typeInfo's nullability;
     * NONNULL is the fallback.
     */
    private static final o0_2 resolveNullability(boolean z, List<TypeInfo> list, TypeInfo typeInfo) {
        if (z) {
            return o0_2.NULLABLE;
        }
        // A non-empty list whose entries are all nullable makes the result nullable.
        if (!list.isEmpty()) {
            boolean allNullable = true;
            Iterator it = list.iterator();
            while (it.hasNext()) {
                if (((TypeInfo) it.next()).getNullability() != o0_2.NULLABLE) {
                    allNullable = false;
                    break;
                }
            }
            if (allNullable) {
                return o0_2.NULLABLE;
            }
        }
        // Reached when the list is empty or has a non-NULLABLE entry; e.g. z false, list
        // [NULLABLE, NONNULL] and typeInfo null give NONNULL.
        Object obj = typeInfo != null ? typeInfo.getNullability() : null;
        return obj != null ? (o0_2) obj : o0_2.NONNULL;
    }
}
