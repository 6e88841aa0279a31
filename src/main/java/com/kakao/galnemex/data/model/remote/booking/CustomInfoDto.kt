/*
 * Groups a booking info notice with a locality flag and supported pickup type strings.
 */
package com.kakao.galnemex.data.model.remote.booking

data class CustomInfoDto(
    val notice: BookingInfoNoticeDto,
    val is_local: Boolean,
    val support_pickup_types: List<String>
)
