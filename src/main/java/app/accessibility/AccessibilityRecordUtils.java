/*
 * Static pass-throughs that set horizontal and vertical scroll limits and a virtual-descendant
 * source on an AccessibilityRecord, each calling the same-named platform method with its arguments
 * unchanged and adding no checks or defaults.
 */
package app.accessibility;

import android.view.View;
import android.view.accessibility.AccessibilityRecord;

public abstract class AccessibilityRecordUtils {
  public static void setMaxScrollX(AccessibilityRecord accessibilityRecord, int maxScrollX) {
    accessibilityRecord.setMaxScrollX(maxScrollX);
  }

  public static void setMaxScrollY(AccessibilityRecord accessibilityRecord, int maxScrollY) {
    accessibilityRecord.setMaxScrollY(maxScrollY);
  }

  public static void setSource(AccessibilityRecord accessibilityRecord, View root, int virtualDescendantId) {
    accessibilityRecord.setSource(root, virtualDescendantId);
  }
}
