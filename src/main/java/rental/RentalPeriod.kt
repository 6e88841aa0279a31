package rental

import app.datetime.Duration
import java.time.ZonedDateTime

/**
 * A rental's pickup and drop-off times as the older rent-a-car screens hold them: either end may
 * still be unknown.
 */
data class RentalPeriod(
    val pickupDatetime: ZonedDateTime?,
    val dropOffDatetime: ZonedDateTime?,
) {
    /** The period as the date-time picker takes it; null while either end is unknown. */
    fun toDuration(): Duration? {
        val start = pickupDatetime ?: return null
        val end = dropOffDatetime ?: return null
        return Duration(start, end)
    }
}
