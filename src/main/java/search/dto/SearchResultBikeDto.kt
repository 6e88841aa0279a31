/*
 * Holds one bike search result as Gson reads it from JSON, with each property bound to a
 * snake_case key by @SerializedName. The nullable properties (card description, map center and
 * markers, suggestion, top banner) are the ones the Kotlin types allow to be absent. Gson fills
 * fields by reflection, so a missing key can still leave a non-null property null.
 */
package search.dto

import com.google.gson.annotations.SerializedName

/**
 * Several property names differ from their keys: productImage reads "product_img", suggestionText
 * reads "suggestion", couponList reads "coupons", and additionalInfoList reads
 * "additional_card_info_v2".
 */
data class SearchResultBikeDto(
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
    @SerializedName("device_model")
    val deviceModel: String,
    @SerializedName("static_map_url")
    val staticMapUrl: String,
    @SerializedName("static_map_center_location")
    val staticMapCenterLocation: String?,
    @SerializedName("static_map_marker_locations")
    val staticMapMarkerLocations: String?,
    @SerializedName("device_type")
    val deviceType: String,
    @SerializedName("arrive_time_sec")
    val arriveTimeSec: Int,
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
    @SerializedName("top_banner")
    val topBanner: List<TopBannerDto>?,
    @SerializedName("additional_card_info_v2")
    val additionalInfoList: List<AdditionalInfoDto>
)
