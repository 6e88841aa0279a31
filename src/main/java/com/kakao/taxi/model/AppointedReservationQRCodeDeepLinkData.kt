/*
 * Holds deep-link values: an optional driver and group, a reservation type, a pet flag and a
 * referrer.
 */
package com.kakao.taxi.model

data class AppointedReservationQRCodeDeepLinkData(
  val driver: String?,
  val group: String?,
  val reservationType: String,
  val isFromPet: Boolean,
  val referrer: String
)
