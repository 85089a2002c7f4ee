/*
 * Checks StringConverter, which parses a string into the target class given to its constructor and
 * returns the given default for the text "null".
 */
package convert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.List;

import org.junit.Test;

public class StringConverterTest {

    @Test
    public void convertsEachTargetType() {
        assertEquals(-7, new StringConverter(int.class, 0).apply("-7"));
        assertEquals(5, new StringConverter(Integer.class, 5).apply("null"));
        assertEquals(2.5, new StringConverter(Double.class, null).apply("2.5"));
        // For char the first character is taken; for boolean, "TRUE" gives false.
        assertEquals('a', new StringConverter(char.class, null).apply("abc"));
        assertEquals(false, new StringConverter(boolean.class, null).apply("TRUE"));
        // BigDecimal keeps the scale, so "1.10" equals new BigDecimal("1.10").
        assertEquals(new BigDecimal("1.10"), new StringConverter(BigDecimal.class, null).apply("1.10"));
        assertTrue(new StringConverter(List.class, null).apply("[]") instanceof JSONArray);
    }

    @Test
    public void longTakesNumbersAndNineteenCharacterDates() {
        StringConverter c = new StringConverter(long.class, 0L);
        assertEquals(1234567890123456789L, c.apply("1234567890123456789"));
        long millis = LocalDateTime.of(2024, 1, 2, 3, 4, 5).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        // The digit string above is also 19 characters long yet is parsed as a number; the
        // date-time form is read as local time in the system zone and returned as epoch
        // milliseconds.
        assertEquals(millis, c.apply("2024-01-02 03:04:05"));
    }

    @Test(expected = JSONException.class)
    public void unknownTargetThrows() {
        // An empty array converts to a JSONArray for List, but this non-empty one throws
        // JSONException.
        new StringConverter(List.class, null).apply("[1]");
    }

    @Test(expected = NumberFormatException.class)
    public void badNumberThrows() {
        new StringConverter(long.class, 0L).apply("12x");
    }
}
