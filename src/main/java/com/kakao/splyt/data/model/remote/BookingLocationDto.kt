/*
 * Holds a booking location's coordinates, place id and type, and an optional address and search
 * keyword.
 */
package com.kakao.splyt.data.model.remote

data class BookingLocationDto(
  val latitude: Double,
  val longitude: Double,
  val search_keyword: String?,
  val address: String?,
  val place_id: String,
  val place_type: String,
)
