/*
 * Pins the value behaviour of small data types. It covers the text form, equality, hash codes and
 * argument check of the two delete-surrounding-text commands, and the value equality of
 * RotaryScrollEvent. It also covers the white-point and XYZ constants that Illuminants exposes
 * through its single INSTANCE.
 */
package app.input;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import app.color.Illuminants;
import app.input2.RotaryScrollEvent;

import org.junit.Test;

public class ValuesTest {
    @Test
    public void deleteCommandsCheckCompareAndPrint() {
        DeleteSurroundingTextCommand c = new DeleteSurroundingTextCommand(2, 3);
        assertEquals("DeleteSurroundingTextCommand(lengthBeforeCursor=2, lengthAfterCursor=3)", c.toString());
        // 65 matches 31 * lengthBeforeCursor + lengthAfterCursor, that is 31 * 2 + 3.
        assertEquals(65, c.hashCode());
        assertEquals(c, new DeleteSurroundingTextCommand(2, 3));
        assertNotEquals(c, new DeleteSurroundingTextCommand(3, 2));
        // The lengths are the same but the class differs, and the commands are still unequal, so
        // equality depends on the type and not only on the fields.
        assertNotEquals(c, new DeleteSurroundingTextInCodePointsCommand(2, 3));
        // The check runs in the constructor and the message names both values, even when only the
        // second is negative.
        IllegalArgumentException bad = assertThrows(IllegalArgumentException.class, () -> new DeleteSurroundingTextInCodePointsCommand(0, -5));
        assertEquals("Expected lengthBeforeCursor and lengthAfterCursor to be non-negative, were 0 and -5 respectively.", bad.getMessage());
        assertEquals("DeleteSurroundingTextInCodePointsCommand(lengthBeforeCursor=1, lengthAfterCursor=0)",
                new DeleteSurroundingTextInCodePointsCommand(1, 0).toString());
    }

    @Test
    public void rotaryEventsCompareByValue() {
        RotaryScrollEvent e = new RotaryScrollEvent(1.5f, 0f, 1000L);
        assertEquals("RotaryScrollEvent(verticalScrollPixels=1.5,horizontalScrollPixels=0.0,uptimeMillis=1000)", e.toString());
        assertEquals(e, new RotaryScrollEvent(1.5f, 0f, 1000L));
        assertEquals(e.hashCode(), new RotaryScrollEvent(1.5f, 0f, 1000L).hashCode());
        assertNotEquals(e, new RotaryScrollEvent(1.5f, 0f, 1001L));
        // Swapping the two scroll amounts changes the hash, so the fields are not combined
        // symmetrically.
        assertNotEquals(new RotaryScrollEvent(1, 2, 3).hashCode(), new RotaryScrollEvent(2, 1, 3).hashCode());
    }

    @Test
    public void illuminantsAsTheCodeGivesThem() {
        Illuminants i = Illuminants.INSTANCE;
        // A delta of 0 demands an exact float match with the stored constant.
        assertEquals(0.31006f, i.getCWhitePoint().x, 0);
        assertEquals(0.3585f, i.getD50WhitePoint().y, 0);
        assertEquals(0.32168f, i.getD60WhitePoint().x, 0);
        assertEquals(0.32902f, i.getD65WhitePoint().y, 0);
        // The getter returns one stored instance rather than building a new point on each call.
        assertSame(i.getCWhitePoint(), i.getCWhitePoint());
        assertArrayEquals(new float[] {0.964212f, 1.0f, 0.825188f}, i.getD50Xyz(), 0);
    }
}
