/*
 * Holds the summary of one reservation: its call, status, boarding and alighting stops, and times.
 * Only the min and max estimate times may be null.
 */
package app.booking8

data class ReservationSummary(
    val callId: Long,
    val type: String,
    val status: String,
    val totalDate: Long,
    val getOnMonth: Long,
    val getOnDate: String,
    val getOnBusStop: String,
    val getOffBusStop: String,
    val estimateGetOnTime: String,
    val estimateGetOffTime: String,
    val minEstimateGetOnTime: String?,
    val maxEstimateGetOnTime: String?,
    val minEstimateGetOffTime: String?,
    val maxEstimateGetOffTime: String?,
    val routeType: CourseType,
    val isFree: Boolean
)
