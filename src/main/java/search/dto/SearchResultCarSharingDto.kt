/*
 * Holds one car-sharing search result read by Gson, sharing card, fare, display, priority, image,
 * suggestion and coupon keys with the bike result. It has no map, device or banner fields.
 */
package search.dto

import com.google.gson.annotations.SerializedName

/**
 * Travel time arrives in minutes instead of seconds, the position comes as separate lat and lng
 * doubles, and only the destination station id may be null.
 */
data class SearchResultCarSharingDto(
    @SerializedName("card_type")
    val cardType: String,
    @SerializedName("fare_desc")
    val fareDesc: String,
    @SerializedName("card_desc")
    val cardDesc: String?,
    @SerializedName("travel_time_minutes")
    val travelTimeMinutes: Int,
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
    @SerializedName("suggestion")
    val suggestionText: String?,
    @SerializedName("coupons")
    val couponList: List<String>,
    @SerializedName("lat")
    val lat: Double,
    @SerializedName("lng")
    val lng: Double,
    @SerializedName("dest_station_id")
    val destStationId: String?,
    @SerializedName("is_round")
    val isRound: Boolean

)
