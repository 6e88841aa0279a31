package com.kakao.parking.domain.model

import com.kakao.parking.data.model.AutoPickUser
import com.kakao.parking.data.model.ParkingPassUsageHistory

/**
 * 파킹패스 관련 데이터
 */
data class ParkingPassData(
    val history: ParkingPassUsageHistory,
    val users: List<AutoPickUser>,
    val parkingPassVehicles: List<ParkingPassVehicle>,
    val parkingPassCarNumber: String?,
    val parkingPassBoxGuides: List<ParkingPassGuideData>?,
    val parkingPassTextGuides: List<ParkingPassGuideData>?,
    val parkingPassResultGuides: List<ParkingPassGuideData>?,
    val parkingPassDescription: List<ParkingPassDescriptionData>,
)
