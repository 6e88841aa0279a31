/*
 * Describes one bus run a regular booking can use, keeping its seats both as strings and as
 * counts.
 */
package app.booking8

import android.os.Parcelable
import java.time.LocalDate
import java.time.LocalTime
import kotlinx.parcelize.Parcelize

@Parcelize
data class RegularBookableBus(
    val bookingId: String,
    val runDate: LocalDate,
    val busId: Long,
    val busName: String,
    val fromBusStopName: String,
    val toBusStopName: String,
    val allSeats: String,
    val allSeatsCount: Int,
    val remainSeatsCount: Int,
    val remainSeats: String,
    val routeName: String,
    val startTime: LocalTime
) : Parcelable
