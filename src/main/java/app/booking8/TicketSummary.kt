/*
 * Holds what a ticket shows: the bus, the seats, the boarding and alighting stops with estimated
 * times, the route type and whether the ticket is free.
 */
package app.booking8

import android.os.Parcelable
import java.time.LocalDateTime
import kotlinx.parcelize.Parcelize

@Parcelize
data class TicketSummary(
    val busName: String,
    val seats: List<String>,
    val getOnBusStopName: String,
    val getOffBusStopName: String,
    val estimateGetOnTime: LocalDateTime,
    val estimateGetOffTime: LocalDateTime,
    val minEstimateGetOnTime: LocalDateTime?,
    val maxEstimateGetOnTime: LocalDateTime?,
    val minEstimateGetOffTime: LocalDateTime?,
    val maxEstimateGetOffTime: LocalDateTime?,
    val routeType: CourseType,
    val isFree: Boolean
) : Parcelable
