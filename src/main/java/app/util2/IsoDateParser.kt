package app.util2

import SG.q_2
import SG.t
import UG.c_2
import UG.d_2

object IsoDateParser {
    /**
     * A custom DateFormatter for parsing ISO 8601 date-time strings.
     * This formatter can handle various offset formats:
     * - +HH:MM (e.g., +09:00)
     * - +HHMM (e.g., +0900)
     * - +HH (e.g., +09)
     * - Z for UTC
     * - Optional milliseconds (SSS)
     */
    private val isoFormatter: c_2 = d_2()
        .append(c_2.ISO_LOCAL_DATE_TIME)
        .optionalStart()
        .appendOffset("+HH:MM", "+00:00")
        .optionalEnd()
        .optionalStart()
        .appendOffset("+HHMM", "+0000")
        .optionalEnd()
        .optionalStart()
        .appendOffset("+HH", "Z")
        .optionalEnd()
        .toFormatter()

    /**
     * The parsed value keeps the offset written in the string, not the device zone.
     */
    fun parse(dateTimeStr: String): t {
        return t.parse(dateTimeStr, isoFormatter)
    }

    /**
     * The instant stays the same and only the zone changes; e.g. 12:00Z reads 21:00 under a +09:00
     * default zone.
     */
    fun parseWithDefaultZone(dateTimeStr: String): t {
        return t.parse(dateTimeStr, isoFormatter)
            .withZoneSameInstant(q_2.systemDefault())
    }
}
