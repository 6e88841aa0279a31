/*
 * Holds a delivery point's coordinates and two timestamps, and converts them to the domain
 * DeliveryLocation, passing both times through toKrZone.
 */
package com.kakao.rentcar.rental.data.entity

import com.kakao.rentcar.rental.domain.entity.DeliveryLocation
import app.rental.launch.toKrZone
import java.time.ZonedDateTime

data class DeliveryLocationVO(
    val lat: Double,    // 위도
    val lng: Double,    // 경도
    val current_datetime: ZonedDateTime,
    val delivery_datetime: ZonedDateTime,
){
    fun toDeliveryLocation(): DeliveryLocation{
        // Arguments are positional, so lat and lng, both Double, would still compile if swapped.
        return DeliveryLocation(
            lat,
            lng,
            current_datetime.toKrZone(),
            delivery_datetime.toKrZone()
        )
    }
}
