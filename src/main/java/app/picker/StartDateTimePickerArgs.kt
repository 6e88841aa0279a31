/*
 * Carries an interval in minutes plus optional selected and end date-times, with Parcelize
 * generating the parcel code.
 */
package app.picker

import android.os.Parcelable
import java.time.ZonedDateTime
import kotlinx.parcelize.Parcelize

@Parcelize
data class StartDateTimePickerArgs(
    val intervalMin: Int,
    val selectedDateTime: ZonedDateTime? = null,
    val endDateTime: ZonedDateTime? = null,
) : Parcelable
