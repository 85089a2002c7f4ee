/*
 * Converts a zone's millisecond offset into fractional hours. UTC+05:30 gives 19_800_000 ms,
 * returned as 5.5, and any daylight saving in effect at that instant is included.
 */
package app.cyrelio

import java.util.TimeZone

object TimeZoneUtils {

    /** The zone's offset from UTC in hours at the given time; the default zone when none is given. */
    fun getZoneOffset(time: Long, timeZone: TimeZone?): Double =
        (timeZone ?: TimeZone.getDefault()).getOffset(time) / 3_600_000.0
}
