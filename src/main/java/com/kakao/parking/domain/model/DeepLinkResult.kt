/*
 * Models the possible outcomes of handling a deep link as a sealed hierarchy, so callers can match
 * every case exhaustively with when.
 */
package com.kakao.parking.domain.model

import com.kakao.parking.data.model.GarriVex
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.t.library.locationsearch.model.Coordinate

sealed class DeepLinkResult {
    /**
     * The list type is fully qualified because this nested ParkingLot shadows the data-model class
     * of the same name.
     */
    data class ParkingLot(
        val destination: Coordinate,
        val parkingLotName: String,
        val parkingLots: List<com.kakao.parking.data.model.ParkingLot>
    ): DeepLinkResult()

    data class ParkingTicket(
        val parkingLotId: String
    ) : DeepLinkResult()

    /**
     * Only destination is required; date defaults to null.
     */
    data class Recommend(
        val destination: Coordinate,
        val placeName: String?,
        val date: Int? = null
    ) : DeepLinkResult()

    data class GarriVexDetail(
        val ticket: GarriVex
    ) : DeepLinkResult()

    data class GarriVexBilling(
        val ticket: GarriVex
    ) : DeepLinkResult()

    data class GarriVexAlert(
        val message: String
    ) : DeepLinkResult()

    /**
     * Inside this hierarchy the name shadows kotlin.Exception; the case pairs a gateway failure
     * with a parking lot id.
     */
    data class Exception(
        val gatewayException: GatewayException,
        val parkingLotId: String
    ) : DeepLinkResult()
}
