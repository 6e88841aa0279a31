/*
 * Pairs a latitude/longitude point with currentDatetime and deliveryDatetime, with no order
 * enforced between the two times.
 */
package com.kakao.rentcar.domain.entity

import java.time.ZonedDateTime

data class DeliveryLocation (
    val lat: Double,
    val lng: Double,
    val currentDatetime: ZonedDateTime,
    val deliveryDatetime: ZonedDateTime

)
