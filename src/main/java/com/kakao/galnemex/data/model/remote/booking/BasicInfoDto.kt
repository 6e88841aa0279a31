/*
 * Holds a booking's basic info: a notice, a local flag and supported pickup type strings.
 */
package com.kakao.galnemex.data.model.remote.booking

data class BasicInfoDto(
    val notice: BookingInfoNoticeDto,
    val is_local: Boolean,
    val support_pickup_types: List<String>
)
