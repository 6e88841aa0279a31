/*
 * Booking info payload: an optional basic entry plus a list of custom entries.
 */
package com.kakao.galnemex.data.model.remote.booking

data class BookingInfoDto(
    val basic: BasicInfoDto?,
    val customs: List<CustomInfoDto>,
)
