/*
 * Serializable coordinates and place details for one booking point.
 */
package com.kakao.splyt.domain.model.booking

import java.io.Serializable

data class BookingLocation(
    val latitude: Double,
    val longitude: Double,
    val searchKeyword: String? = null,
    val address: String?,
    val country: String? = null,
    val placeId: String,
    val city: String? = null,
) : Serializable
