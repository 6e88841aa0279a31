/*
 * Holds one search result entry exchanged as JSON through Gson, where each SerializedName fixes
 * the key, so renaming a Kotlin property leaves the JSON format unchanged.
 */
package search.dto

import com.google.gson.annotations.SerializedName
import java.time.ZonedDateTime

/**
 * Besides the card, fare and coupon fields shared with the other entries, this adds nullable lat,
 * lng and pickup_datetime values, stored as fixedLat, fixedLng and pickUpDateTime.
 */
data class SearchResultRentcarDto(
    @SerializedName("card_type")
    val cardType: String,
    @SerializedName("fare_desc")
    val fareDesc: String,
    @SerializedName("card_desc")
    val cardDesc: String?,
    @SerializedName("fare")
    val fare: Int,
    @SerializedName("display_name")
    val displayName: String,
    @SerializedName("driver_type")
    val driverType: String,
    @SerializedName("priority")
    val priority: Int,
    @SerializedName("product_img")
    val productImage: String,
    @SerializedName("lat")
    val fixedLat: Double?,
    @SerializedName("lng")
    val fixedLng: Double?,
    @SerializedName("pickup_datetime")
    val pickUpDateTime: ZonedDateTime?,
    @SerializedName("coupons")
    val couponList: List<String>
)
