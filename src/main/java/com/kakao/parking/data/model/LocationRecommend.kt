/*
 * Pairs an optional coordinate with the parking lots that Gson reads from the JSON key
 * parking_lot.
 */
package com.kakao.parking.data.model

import com.google.gson.annotations.SerializedName
import com.kakao.parking.domain.model.Coord

import java.io.Serializable

/**
 * Java serialization of this object succeeds only if Coord and ParkingLot are serializable too.
 */
data class LocationRecommend(
    @SerializedName("location") val location: Coord?,
    @SerializedName("parking_lot") val parkingLots: List<ParkingLot>
): Serializable
