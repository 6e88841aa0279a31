/*
 * Bundles a named destination coordinate, an optional origin, and the parking lots for it.
 */
package com.kakao.parking.data.model

import com.kakao.parking.api.model.ParkingLot
import com.kakao.t.library.locationsearch.model.Coordinate

data class ParkingLotData(
    val name: String,
    val origin: Coordinate?,
    val destination: Coordinate,
    val parkingLots: List<ParkingLot>
)
