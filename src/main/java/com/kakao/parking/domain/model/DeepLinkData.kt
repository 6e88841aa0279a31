/*
 * Holds the optional fields read from a deep link, including its location as a GeoPoint.
 */
package com.kakao.parking.domain.model

import app.nowhere.model.GeoPoint

data class DeepLinkData(
    val path: String?,
    val parkingLotId: String?,
    val name: String?,
    val token: String?,
    val id: String?,
    val placeId: String?,
    val ref: String?,
    val latLng: GeoPoint?,
    val date: String?
)
