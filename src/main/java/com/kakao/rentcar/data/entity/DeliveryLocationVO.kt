package com.kakao.rentcar.data.entity

import com.kakao.rentcar.domain.entity.DeliveryLocation
import java.time.ZonedDateTime

data class DeliveryLocationVO(
    val lat: Double,
    val lng: Double,
    val current_datetime: ZonedDateTime,
    val delivery_datetime: ZonedDateTime
) {
    fun toDeliveryLocation(): DeliveryLocation {
        // Arguments are positional, and both times are ZonedDateTime, so swapping them would still
        // compile.
        return DeliveryLocation(
            lat, lng, current_datetime, delivery_datetime
        )
    }
}
