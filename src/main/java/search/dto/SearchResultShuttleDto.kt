/*
 * Maps one search result entry to and from JSON with Gson, binding each snake_case key to its
 * property.
 */
package search.dto

import com.google.gson.annotations.SerializedName

/**
 * Has the same fields as the rentcar entry without its location and pickup time, and only cardDesc
 * may be null.
 */
data class SearchResultShuttleDto(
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
    @SerializedName("coupons")
    val couponList: List<String>
)
