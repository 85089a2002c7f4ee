/*
 * Walks a protobuf Struct recursively: toMap and toList call toJava for each value, and toJava
 * picks the Java type from the value's kind and recurses into nested structs and lists. A value
 * that toJava maps to null is dropped by its caller, not stored.
 */
package protoutils;

import com.google.protobuf.ListValue;
import com.google.protobuf.Struct;
import com.google.protobuf.Value;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns a protobuf Struct into plain Java values: numbers as Double, strings, booleans, nested
 * maps and lists. Null values are left out, since the value stores refuse them.
 */
public final class StructConverter {
    private StructConverter() {
    }

    /** Null for a null struct. */
    public static Map<String, Object> toMap(Struct struct) {
        if (struct == null) {
            return null;
        }
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<String, Value> e : struct.getFieldsMap().entrySet()) {
            Object value = toJava(e.getValue());
            if (value != null) {
                map.put(e.getKey(), value);
            }
        }
        return map;
    }

    private static Object toJava(Value value) {
        switch (value.getKindCase()) {
            case NUMBER_VALUE:
                // Protobuf stores every number as a double, so an integer 3 comes back as 3.0.
                return value.getNumberValue();
            case STRING_VALUE:
                return value.getStringValue();
            case BOOL_VALUE:
                return value.getBoolValue();
            case STRUCT_VALUE:
                return toMap(value.getStructValue());
            case LIST_VALUE:
                return toList(value.getListValue());
            // Covers NULL_VALUE and an unset kind; returning null makes toMap and toList leave the
            // entry out.
            default:
                return null;
        }
    }

    private static List<Object> toList(ListValue list) {
        List<Object> out = new ArrayList<>();
        for (Value v : list.getValuesList()) {
            Object value = toJava(v);
            // Dropping null elements shifts the later ones down: [1, null, "a"] becomes [1.0,
            // "a"].
            if (value != null) {
                out.add(value);
            }
        }
        return out;
    }
}
