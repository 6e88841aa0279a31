package com.kakao.japantaxi.data.model

/**
 * Pairs a required pickup place with a required drop-off place.
 */
data class StartEndPlaceData(
    val pickup: PlaceData,
    val dropOff: PlaceData
)
