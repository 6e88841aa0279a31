/*
 * Holds one search result entry that Gson reads from or writes to JSON, with each SerializedName
 * binding a snake_case key to a camelCase property.
 */
package search.dto

import com.google.gson.annotations.SerializedName

/**
 * Unlike the rentcar and shuttle entries, this one carries an integer time field, and cardDesc is
 * its only nullable property.
 */
data class SearchResultQuickDto(
    @SerializedName("card_type")
    val cardType: String,
    @SerializedName("fare_desc")
    val fareDesc: String,
    @SerializedName("card_desc")
    val cardDesc: String?,
    @SerializedName("time")
    val time: Int,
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
