/*
 * Request body pairing a parking lot with a season ticket item, sent as snake_case JSON.
 */
package app.parking.garrivex

import com.google.gson.annotations.SerializedName

data class GarriVexWaitingRequest (
    @SerializedName("parking_lot_id")
    val parkingLotId: Long,
    @SerializedName("season_ticket_item_id")
    val garriVexItemId: Long
)
