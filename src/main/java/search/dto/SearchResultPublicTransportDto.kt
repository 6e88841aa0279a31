package search.dto

import com.google.gson.annotations.SerializedName

/**
 * 公共交通機関のカード
 */
data class SearchResultPublicTransportDto(
    @SerializedName("card_type") val cardType: String,
    @SerializedName("fare_desc") val fareDesc: String,
    @SerializedName("card_desc") val cardDesc: String?,
    @SerializedName("vehicles") val vehicles: String,
    @SerializedName("total_time") val totalTime: Int,
    @SerializedName("time") val time: Int,
    @SerializedName("fare") val fare: Int,
    @SerializedName("section_routes") val sectionRoutes: List<SectionRouteDto>,
    // 表示名
    @SerializedName("display_name") val displayName: String,
    // ドライバーの種別
    @SerializedName("driver_type") val driverType: String,
    // カードの表示順
    @SerializedName("priority") val priority: Int,
    // 商品画像
    @SerializedName("product_img") val productImage: String,
    @SerializedName("coupons") val couponList: List<String>,
)
