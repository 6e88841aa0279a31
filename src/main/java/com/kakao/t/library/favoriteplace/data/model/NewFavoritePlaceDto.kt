/*
 * Holds coordinates, name and address for a new favorite place, with nullable zoneNum.
 */
package com.kakao.t.library.favoriteplace.data.model

data class NewFavoritePlaceDto(
    /*공통 필수*/
    val lat: Double,
    val lng: Double,
    val name: String,
    val address: String,
    /*조건부 필수*/
    val zoneNum: String?
)
