package app.datetime

import android.os.Parcelable
import java.time.ZonedDateTime
import kotlinx.parcelize.Parcelize

@Parcelize
data class Duration(
    val startDateTime: ZonedDateTime,
    val endDateTime: ZonedDateTime
) : Parcelable {
    // Both ends count as inside the range.
    fun has(zonedDateTime: ZonedDateTime): Boolean {
        // isEqual, isAfter and isBefore compare instants only,
        // so a same-instant time in another zone still matches an end.
        return (zonedDateTime.isEqual(endDateTime)
                || zonedDateTime.isEqual(startDateTime)
                || (zonedDateTime.isAfter(startDateTime)
                && zonedDateTime.isBefore(endDateTime)))
    }
}
