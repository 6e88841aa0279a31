/*
 * Pairs a destination with one parking lot as the per-lot mapper's input.
 */
package com.kakao.parking.domain.model

import com.kakao.parking.data.model.ParkingLot
import com.kakao.t.library.locationsearch.model.Coordinate

data class RecommendParkingLotInputData(
    val destination: Coordinate,
    val parkingLot: ParkingLot
)
