/*
 * Holds estimated boarding and alighting times for one regular booking, with its course type,
 * status and usable buses.
 */
package app.booking8

import android.os.Parcelable
import java.time.LocalDateTime
import kotlinx.parcelize.Parcelize

/**
 * The four min/max bounds are nullable and may be absent, but both estimates are always required.
 */
@Parcelize
data class RegularBookingInfo(
    val regularBookingId: String,
    val estimateGetOnTime: LocalDateTime,
    val estimateGetOffTime: LocalDateTime,
    val minEstimateGetOnTime: LocalDateTime?,
    val maxEstimateGetOnTime: LocalDateTime?,
    val minEstimateGetOffTime: LocalDateTime?,
    val maxEstimateGetOffTime: LocalDateTime?,
    val routeType: CourseType,
    val status: BookableStatus,
    val bookableBuses: List<RegularBookableBus>
) : Parcelable
