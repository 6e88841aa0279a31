/*
 * Push payload model whose fields Gson fills from the snake_case JSON keys named in each
 * annotation.
 */
package parking5

import parkingpush.ParkingPushType

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

/**
 * Every field is nullable, so a key missing from the JSON leaves that property null rather than
 * failing; implementing Serializable lets instances go through Java serialization.
 */
data class ParkingPush(
    @SerializedName("push_type") val pushType: ParkingPushType?,
    @SerializedName("message") val message: String?,
    @SerializedName("total_price") val totalPrice: Int?,
    @SerializedName("duration") val duration: Int?,
    @SerializedName("list_price") val listPrice: Int?,
    @SerializedName("conditional_discount") val conditionalDiscount: Int?,
    @SerializedName("ticket_price") val ticketPrice: Int?,
    @SerializedName("price_updated_at") val priceUpdatedAt: Date?,
    @SerializedName("tpoint_amount") val tpointAmount: Int?,
    @SerializedName("token") val token: String?,
    @SerializedName("parking_lot_id") val parkingLotId: Int?,
    @SerializedName("pick_id") val pickId: String?
) : Serializable
