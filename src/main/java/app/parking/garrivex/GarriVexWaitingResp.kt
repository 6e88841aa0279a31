/*
 * Maps a waiting entry from JSON, tying a named ticket to its parking lot.
 */
package app.parking.garrivex

import com.google.gson.annotations.SerializedName

/**
 * The IDs are Int here, while GarriVexWaitingRequest sends the same keys as Long; garriVexItemId
 * reads the season_ticket_item_id key.
 */
data class GarriVexWaitingResp (
    @SerializedName("id"                    ) val id                 : Int,
    @SerializedName("ticket_name"           ) val ticketName         : String,
    @SerializedName("parking_lot_id"        ) val parkingLotId       : Int,
    @SerializedName("season_ticket_item_id" ) val garriVexItemId : Int,
    @SerializedName("created_at"            ) val createdAt          : String,
    @SerializedName("parking_lot_name"      ) val parkingLotName     : String
)
