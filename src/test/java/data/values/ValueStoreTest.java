/*
 * Checks StructValueStore, which loads a protobuf Struct into a cache and converts values on read.
 * It also checks a CachedValueStore with a CastingValueConverter, which only casts.
 */
package data.values;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.ListValue;
import com.google.protobuf.NullValue;
import com.google.protobuf.Struct;
import com.google.protobuf.Value;

import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ValueStoreTest {
    private static Value number(double d) {
        return Value.newBuilder().setNumberValue(d).build();
    }

    private static Value text(String s) {
        return Value.newBuilder().setStringValue(s).build();
    }

    @Test
    public void typedReadsParseTruncateAndFallBack() {
        StructValueStore store = new StructValueStore();
        store.loadStruct(Struct.newBuilder()
                .putFields("i", number(-3.9)).putFields("s", text("7")).putFields("b", text("true"))
                .putFields("f", text("2.5")).putFields("bad", text("3.5")).putFields("flag", Value.newBuilder().setBoolValue(true).build())
                .putFields("none", Value.newBuilder().setNullValue(NullValue.NULL_VALUE).build())
                .putFields("list", Value.newBuilder().setListValue(ListValue.newBuilder().addValues(number(1)).addValues(text("x"))).build())
                .build());
        // Numbers are truncated toward zero, so -3.9 reads as -3, and a numeric string is parsed.
        assertEquals(-3, store.getInt("i"));
        assertEquals(7, store.getInt("s"));
        // "3.5" can't be read as an int, so intOr gives its default 5.
        assertEquals(5, store.intOr("bad", 5));
        assertEquals(0, store.getInt("missing"));
        assertTrue(store.getBoolean("b"));
        assertTrue(store.getBoolean("flag"));
        assertEquals(2.5f, store.getFloat("f"), 0);
        assertNull(store.getFloatObject("missing"));
        // A number read as a string gives its decimal text, and a list value becomes a Java list
        // whose numbers are Double.
        assertEquals("-3.9", store.getString("i"));
        assertEquals(List.of(1.0, "x"), store.getObject("list"));
        // Struct null values are not put in the cache.
        assertFalse("null values are left out", store.hasKey("none"));
        assertEquals(14, store.mapValue("s", v -> Integer.parseInt((String) v) * 2));
        assertEquals("d", store.mapValueOr("missing", "d", v -> v));
        // The mapping throws on "true", so mapValueOr returns its default 0.
        assertEquals(0, store.mapValueOr("b", 0, v -> Integer.parseInt((String) v)));

        // Loading null empties the cache.
        store.loadStruct(null);
        assertTrue(store.getCache().isEmpty());

        CachedValueStore casting = new CachedValueStore(new HashMap<>(), new CastingValueConverter()) {
        };
        casting.getCache().put("s", "7");
        casting.getCache().put("n", 7);
        // Casting can't turn the string "7" into an int, so getInt gives 0, while the Integer 7
        // comes through.
        assertEquals(0, casting.getInt("s"));
        assertEquals(7, casting.getInt("n"));
    }
}
