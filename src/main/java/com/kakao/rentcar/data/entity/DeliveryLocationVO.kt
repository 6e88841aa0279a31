package com.kakao.rentcar.data.entity

import com.kakao.rentcar.domain.entity.DeliveryLocation
import java.time.ZonedDateTime as DateTime

data class DeliveryLocationVO(
    val lat: Double,
    val lng: Double,
    val current_datetime: DateTime,
    val delivery_datetime: DateTime
) {
    fun toDeliveryLocation(): DeliveryLocation {
        // Arguments are positional, and both times are DateTime, so swapping them would still
        // compile.
        return DeliveryLocation(
            lat, lng, current_datetime, delivery_datetime
        )
    }
}
