/*
 * Value type for one scroll event. It holds final vertical and horizontal pixel deltas plus an
 * uptime timestamp. Equality, hashing and the text form are all built from those three fields.
 */
package app.input2;

import input.ScrollEvent;

public final class RotaryScrollEvent implements ScrollEvent {
   private final float verticalScrollPixels;
   private final float horizontalScrollPixels;
   private final long uptimeMillis;

   public RotaryScrollEvent(float verticalScrollPixels, float horizontalScrollPixels, long uptimeMillis) {
      super();
      this.verticalScrollPixels = verticalScrollPixels;
      this.horizontalScrollPixels = horizontalScrollPixels;
      this.uptimeMillis = uptimeMillis;
   }

   public boolean equals(Object other) {
      if (other instanceof RotaryScrollEvent) {
         RotaryScrollEvent it = (RotaryScrollEvent)other;
         // Two events are equal only when all three fields match with ==, so events that differ in
         // time alone are distinct.
         if (it.verticalScrollPixels == this.verticalScrollPixels
            && it.horizontalScrollPixels == this.horizontalScrollPixels
            && it.uptimeMillis == this.uptimeMillis) {
            return true;
         } else {
            return false;
         }
      } else {
         return false;
      }
   }

   public int hashCode() {
      // Combines the three field hashes in field order with multiplier 31. For example, all-zero
      // fields give (0*31+0)*31+0 = 0.
      return (Float.hashCode(this.verticalScrollPixels) * 31 + Float.hashCode(this.horizontalScrollPixels)) * 31 + Long.hashCode(this.uptimeMillis);
   }

   public String toString() {
      return "RotaryScrollEvent(verticalScrollPixels="
         + this.verticalScrollPixels
         + ",horizontalScrollPixels="
         + this.horizontalScrollPixels
         + ",uptimeMillis="
         + this.uptimeMillis
         + ")";
   }
}
