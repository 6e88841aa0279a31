package com.kakao.rentcar.domain.entity

import datetime.DateTime

/**
 * Nothing here requires currentDatetime to come before deliveryDatetime.
 */
data class DeliveryLocation (
    val lat: Double,
    val lng: Double,
    val currentDatetime: DateTime,
    val deliveryDatetime: DateTime

)
