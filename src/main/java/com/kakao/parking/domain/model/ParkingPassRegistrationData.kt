package com.kakao.parking.domain.model

/**
 * ParkingPass - 내차 설정 관련 데이터
 */
data class ParkingPassRegistrationData(val carNumber: String,
                                       val description4: CharSequence)
