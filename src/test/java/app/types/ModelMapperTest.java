/*
 * Checks how ModelMapper turns Kotlin metadata into the PropertyInfo, TypeInfo and FunctionInfo
 * models. fields reads the real metadata annotation of a compiled Kotlin class and maps each
 * property under its name. string and type build a bare kotlin/String type with a chosen
 * nullability, for the rules that need only a type. The first test uses KmValueParameter from the
 * metadata library itself as the compiled class, so its getters and setters have known JVM names
 * and descriptors.
 */
package app.types;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.room.compiler.processing.XNullability;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.metadata.Attributes;
import kotlin.metadata.KmClassifier;
import kotlin.metadata.KmFunction;
import kotlin.metadata.KmProperty;
import kotlin.metadata.KmType;
import kotlin.metadata.KmValueParameter;
import kotlin.metadata.jvm.KotlinClassMetadata;

import org.junit.Test;

public class ModelMapperTest {
    private static Map<String, PropertyInfo> fields(Class<?> kotlinClass) {
        // readStrict throws on metadata it cannot read. The cast holds because the annotated class
        // is a class and not a file facade.
        KotlinClassMetadata.Class metadata = (KotlinClassMetadata.Class) KotlinClassMetadata.readStrict(kotlinClass.getAnnotation(kotlin.Metadata.class));
        Map<String, PropertyInfo> fields = new HashMap<>();
        for (KmProperty property : metadata.getKmClass().getProperties()) {
            fields.put(property.getName(), ModelMapper.mapProperty(property));
        }
        return fields;
    }

    private static KmType string(boolean nullable) {
        KmType kmType = new KmType();
        kmType.setClassifier(new KmClassifier.Class("kotlin/String"));
        // The nullable flag lives in the type's attributes, so it is set through Attributes rather
        // than on KmType directly.
        Attributes.setNullable(kmType, nullable);
        return kmType;
    }

    private static TypeInfo type(boolean nullable) {
        return ModelMapper.mapType(string(nullable));
    }

    @Test
    public void propertiesOfACompiledKotlinClass() {
        Map<String, PropertyInfo> fields = fields(KmValueParameter.class);
        PropertyInfo vararg = fields.get("varargElementType");
        assertEquals("varargElementType", vararg.getBackingFieldName());
        assertEquals(XNullability.NULLABLE, vararg.getType().getNullability());
        assertEquals("getVarargElementType", vararg.getGetter().getName());
        // The descriptor is the JVM signature: no arguments, returning KmType.
        assertEquals("getVarargElementType()Lkotlin/metadata/KmType;", vararg.getGetter().getDescriptor());
        assertTrue(vararg.getGetter().isPropertyAccessor());
        assertFalse(vararg.getGetter().isSyntheticMethodForAnnotations());
        AccessorInfo setter = vararg.getSetter();
        assertEquals("setVarargElementType", setter.getJvmName());
        assertEquals("setVarargElementType(Lkotlin/metadata/KmType;)V", setter.getDescriptor());
        ValueParameterInfo parameter = (ValueParameterInfo) setter.getParameters().get(0);
        // The setter's single parameter comes out named p0.
        assertEquals("p0", parameter.getName());
        assertEquals("varargElementType", setter.getPropertyName());
        assertFalse(vararg.isInternal());

        assertEquals(XNullability.NONNULL, fields.get("name").getType().getNullability());
        // flags maps as internal, while varargElementType does not.
        assertTrue(fields.get("flags").isInternal());
        // annotations has no setter, but it does carry a synthetic method flagged as the holder of
        // its annotations.
        assertNull(fields.get("annotations").getSetter());
        assertTrue(fields.get("annotations").getSyntheticMethodForAnnotations().isSyntheticMethodForAnnotations());
    }

    @Test
    public void nullabilityRulesAndFunctionPredicates() {
        // The explicit nullable flag wins, even when both the listed type and the third type are
        // non-null.
        assertEquals(XNullability.NULLABLE, ModelMapper.mapNullability(true, List.of(type(false)), type(false)));
        // Without the flag, a list of types gives NULLABLE only when every entry is nullable. Two
        // nullable entries give NULLABLE, and one non-null entry gives NONNULL.
        assertEquals(XNullability.NULLABLE, ModelMapper.mapNullability(false, List.of(type(true), type(true)), null));
        assertEquals(XNullability.NONNULL, ModelMapper.mapNullability(false, List.of(type(true), type(false)), null));
        // With an empty list the third type decides, and when that is null too the result is
        // NONNULL.
        assertEquals(XNullability.NULLABLE, ModelMapper.mapNullability(false, Collections.emptyList(), type(true)));
        assertEquals(XNullability.NONNULL, ModelMapper.mapNullability(false, Collections.emptyList(), null));

        KmFunction extension = new KmFunction("shout");
        extension.setReturnType(string(false));
        extension.setReceiverParameterType(string(false));
        FunctionInfo function = ModelMapper.mapFunction(extension);
        assertTrue(function.isExtension());
        assertFalse(function.isPropertyAccessor());
        assertFalse(function.isExternalDeclaration());
        // Clearing the receiver type makes the same function a non-extension, so isExtension
        // follows the receiver parameter.
        extension.setReceiverParameterType(null);
        assertFalse(ModelMapper.mapFunction(extension).isExtension());
    }
}
