/*
 * Holds a price record that Gson fills from snake_case JSON keys, and derives a net price from the
 * list price and an optional discount.
 */
package com.kakao.parking.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

data class PriceInfo(
    @SerializedName("total_price")
    val totalPrice: Int,

    @SerializedName("duration")
    val duration: Int,

    @SerializedName("list_price")
    val listPrice: Int,

    @SerializedName("conditional_discount")
    val conditionalDiscount: Int?,

    @SerializedName("ticket_price")
    val ticketPrice: Int?,

    @SerializedName("price_updated_at")
    val priceUpdatedAt: Date?,

    @SerializedName("tpoint_amount")
    val tpointAmount: Int?,
) : Serializable {

    /**
     * Recomputed on each read with no backing field, so it is never serialized; a null discount
     * counts as 0, e.g. listPrice 5000 with discount 1000 gives 4000.
     */
    val price get() = listPrice - (conditionalDiscount ?: 0)
}
