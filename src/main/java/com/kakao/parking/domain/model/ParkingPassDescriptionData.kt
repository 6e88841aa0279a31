package com.kakao.parking.domain.model

/**
 * 파킹패스 Description Data
 */
data class ParkingPassDescriptionData(
    val num: String,
    val text: CharSequence
)
