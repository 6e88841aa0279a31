/*
 * Gson maps the booking detail response into one nested class per section: product, riding, fare
 * and billing. The classes have no no-arg constructor, so Gson allocates them without running
 * Kotlin defaults. The "= null" defaults therefore only matter to Kotlin callers. Gson leaves
 * absent keys null either way.
 */
package com.kakao.shuttle.model

import com.google.gson.annotations.SerializedName

/**
 * A shuttle booking's detail: the ride, its stops, the fare (with the cancel rows when cancelled)
 * and the billing. Amounts come as the server's digit strings.
 */
data class HistoryDetail(
    @SerializedName("booking_id")
    val bookingId: String,
    @SerializedName("boarding_date")
    val boardingDate: String,
    @SerializedName("product_info")
    val productInfo: ProductInfo,
    @SerializedName("riding_info")
    val ridingInfo: RidingInfo,
    @SerializedName("fare_info")
    val fareInfo: FareInfo,
    @SerializedName("billing_info")
    val billingInfo: BillingInfo
) {
    /**
     * All three values stay strings exactly as the server sends them; nothing here parses
     * passengers or the seat info.
     */
    data class ProductInfo(
        @SerializedName("shuttle_name")
        val shuttleName: String,
        @SerializedName("passengers")
        val passengers: String,
        @SerializedName("seat_info")
        val seatInfo: String
    )

    /**
     * wayPoints is nullable, so code listing the stops between origin and destination has to treat
     * null like an empty list.
     */
    data class RidingInfo(
        @SerializedName("origin")
        val origin: String,
        @SerializedName("way_points")
        val wayPoints: List<String>? = null,
        @SerializedName("destination")
        val destination: String,
        @SerializedName("boarding_time")
        val boardingTime: String
    )

    /**
     * The three cancel fields are nullable and may all be null together. fare is the only non-null
     * amount here.
     */
    data class FareInfo(
        @SerializedName("fare")
        val fare: String,
        @SerializedName("canceled_date")
        val canceledDate: String? = null,
        @SerializedName("penalty_amount")
        val penaltyAmount: String? = null,
        @SerializedName("canceled_amount")
        val canceledAmount: String? = null
    )

    /**
     * finalPayedAmount is a digit string, so it needs parsing before any arithmetic or currency
     * formatting.
     */
    data class BillingInfo(
        @SerializedName("final_payed_amount")
        val finalPayedAmount: String,
        @SerializedName("payed_method")
        val payedMethod: String,
        @SerializedName("payed_date")
        val payedDate: String
    )
}
