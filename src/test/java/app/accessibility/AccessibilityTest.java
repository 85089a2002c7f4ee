/*
 * Robolectric tests of the accessibility helpers. A span's click must call its host with the
 * span's action and a bundle holding only its id. The record utils must set the max scroll values
 * on a real AccessibilityRecord.
 */
package app.accessibility;

import static org.junit.Assert.assertEquals;

import android.view.accessibility.AccessibilityRecord;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccessibilityTest {
    @Test
    public void spanClickHandsItsIdToTheHost() {
        List<String> actions = new ArrayList<>();
        // Here the id is 7 and the action is 16, so the lambda records "16 7 1"; the last number
        // is the bundle's entry count.
        AccessibilitySpan span = new AccessibilitySpan(7, (action, args) -> actions.add(action + " " + args.getInt("ACCESSIBILITY_CLICKABLE_SPAN_ID") + " " + args.size()), 16);
        span.onClick(null);
        assertEquals(List.of("16 7 1"), actions);
    }

    @Test
    public void recordSetters() {
        AccessibilityRecord record = new AccessibilityRecord();
        AccessibilityRecordUtils.setMaxScrollX(record, 120);
        AccessibilityRecordUtils.setMaxScrollY(record, 340);
        assertEquals(120, record.getMaxScrollX());
        assertEquals(340, record.getMaxScrollY());
    }
}
