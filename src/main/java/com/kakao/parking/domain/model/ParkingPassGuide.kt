package com.kakao.parking.domain.model

/**
 * 파킹패스 Guide 데이터
 */
data class ParkingPassGuide(
    val title: String,
    val description: String,
    val imgId: Int
)
