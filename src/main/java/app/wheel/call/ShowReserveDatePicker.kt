/*
 * Carries the reservation time bounds, an optional URL and an optional preset date-time.
 */
package app.wheel.call

import java.time.ZonedDateTime

/**
 * Leaving out presetReserveDateTime gives null.
 */
data class ShowReserveDatePicker(
    val reserveAvailableMinTime: Long,
    val reserveAvailableMaxDate: Long,
    val bizVipCallPopUpUrl: String?,
    val presetReserveDateTime: ZonedDateTime? = null
)
