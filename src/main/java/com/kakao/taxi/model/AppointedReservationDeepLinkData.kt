/*
 * Plain holder for reservation deep-link parameters: only reservationType and referrer are
 * non-null, and isFromPet is false when the caller omits it.
 */
package com.kakao.taxi.model

import java.time.ZonedDateTime

data class AppointedReservationDeepLinkData(
    val origin: LocationItem?,
    val destination: LocationItem?,
    val reservationType: String,
    val reservationItemType: String?,
    val reservationTime: ZonedDateTime?,
    val rentTime: String?,
    val isFromPet: Boolean = false,
    val referrer: String
)
