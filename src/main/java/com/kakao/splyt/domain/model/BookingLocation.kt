package com.kakao.splyt.domain.model

import java.io.Serializable

/**
 * 승차지 / 하차지
 */
data class BookingLocation(
    val latitude: Double,
    val longitude: Double,
    val searchKeyword: String? = null,
    val address: String?,
    val country: String? = null,
    val city: String? = null,
) : Serializable
