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
        // == also compares zone, so a same-instant time in another zone matches neither end;
        // isAfter and isBefore compare instants only.
        return (zonedDateTime == endDateTime
                || zonedDateTime == startDateTime
                || (zonedDateTime.isAfter(startDateTime)
                && zonedDateTime.isBefore(endDateTime)))
    }
}
