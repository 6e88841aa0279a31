/*
 * Holds one navigation card from a search result, filled by Gson: each property reads the
 * snake_case JSON key named in its annotation, so Kotlin names can change without changing the
 * wire format.
 */
package search.dto

import com.google.gson.annotations.SerializedName

/**
 * Only cardDesc and tooltip are declared nullable; Gson sets fields by reflection, so an absent
 * key can still leave a non-null String property null at runtime.
 */
data class SearchResultNaviDto(

    @SerializedName("card_type")
    val cardType: String,

    @SerializedName("fare_desc")
    val fareDesc: String,

    @SerializedName("card_desc")
    val cardDesc: String?,

    @SerializedName("time")
    val time: Int,

    @SerializedName("distance")
    val distance: Int,

    @SerializedName("toll")
    val toll: Int,

    @SerializedName("taxi_fare")
    val taxiFare: Int,

    @SerializedName("display_name")
    val displayName: String,

    @SerializedName("driver_type")
    val driverType: String,

    @SerializedName("priority")
    val priority: Int,

    @SerializedName("product_img")
    val productImage: String,

    @SerializedName("tooltip")
    val tooltip: String?

)
