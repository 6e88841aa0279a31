/*
 * Holds one electric vehicle charging station search result decoded by Gson. It combines the
 * station's coordinates, id and name with the card fields shared with the driver result, plus map,
 * banner and extra info data.
 */
package search.dto

import com.google.gson.annotations.SerializedName

/**
 * The position arrives as separate lati and longi numbers. Fare is a nullable Double, and
 * card_desc, static_map_center_location and top_banner are the only other nullable fields, while
 * coupons and additional_card_info_v2 are required lists.
 */
data class SearchResultEVChargingDto(
    @SerializedName("lati") val stationLat: Double,
    @SerializedName("longi") val stationLng: Double,
    @SerializedName("id") val stationId: String,
    @SerializedName("charger_availables") val chargerAvailable: ElectricChargerAvailableDto,
    @SerializedName("card_type") val cardType: String,
    @SerializedName("fare_desc") val fareDesc: String,
    @SerializedName("card_desc") val cardDesc: String?,
    @SerializedName("fare") val fare: Double?,
    @SerializedName("display_name") val displayName: String,
    @SerializedName("driver_type") val driverType: String,
    @SerializedName("priority") val priority: Int,
    @SerializedName("product_img") val productImage: String,
    @SerializedName("name") val stationName: String,
    @SerializedName("static_map_url") val staticMapUrl: String,
    @SerializedName("static_map_center_location") val staticMapCenterLocation: String?,
    @SerializedName("coupons") val couponList: List<String>,
    @SerializedName("top_banner") val topBanner: List<TopBannerDto>?,
    @SerializedName("additional_card_info_v2") val additionalInfoList: List<AdditionalInfoDto>,
)
