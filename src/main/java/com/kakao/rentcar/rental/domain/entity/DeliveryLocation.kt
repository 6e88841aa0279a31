package com.kakao.rentcar.rental.domain.entity

import java.time.ZonedDateTime

/**
 * Both times carry their own zone, so offsets may differ.
 */
data class DeliveryLocation(
    val lat: Double,
    val lng: Double,
    val currentDatetime: ZonedDateTime, // 현재 여행지 시간
    val deliveryDatetime: ZonedDateTime // 배차지 시간
) {
}
