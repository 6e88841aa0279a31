/*
 * Holds one driver search result card decoded by Gson, with each property bound to a snake_case
 * JSON key through @SerializedName.
 */
package search.dto

import com.google.gson.annotations.SerializedName

/**
 * Only card_desc and suggestion are declared nullable, and fare is a whole number here, unlike the
 * charging result's Double.
 */
data class SearchResultDriverDto(
    @SerializedName("card_type") val cardType: String,
    @SerializedName("fare_desc") val fareDesc: String,
    @SerializedName("card_desc") val cardDesc: String?,
    @SerializedName("fare") val fare: Int,
    @SerializedName("display_name") val displayName: String,
    @SerializedName("driver_type") val driverType: String,
    @SerializedName("priority") val priority: Int,
    @SerializedName("product_img") val productImage: String,
    @SerializedName("service_type") val serviceType: String,
    @SerializedName("suggestion") val suggestionText: String?,
    @SerializedName("coupons") val couponList: List<String>,
)
