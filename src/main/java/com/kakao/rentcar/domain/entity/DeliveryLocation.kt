package com.kakao.rentcar.domain.entity

import java.time.ZonedDateTime as DateTime

/**
 * Nothing here requires currentDatetime to come before deliveryDatetime.
 */
data class DeliveryLocation (
    val lat: Double,
    val lng: Double,
    val currentDatetime: DateTime,
    val deliveryDatetime: DateTime

)
