/*
 * Pairs an ongoing call's string id with its TaxiCall status.
 */
package com.kakao.taxi.model

data class OnGoingCall(
  val id: String,
  val state: TaxiCall.Status
)
