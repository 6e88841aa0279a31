package search.dto

import com.google.gson.annotations.SerializedName

/**
 * 駐車場カード
 */
data class SearchResultParkingDto(
    @SerializedName("card_type") val cardType: String,
    @SerializedName("fare_desc") val fareDesc: String,
    @SerializedName("card_desc") val cardDesc: String?,
    @SerializedName("estimated_field_price") val estimatedFieldPrice: Int?,
    // 表示名
    @SerializedName("display_name") val displayName: String,
    // ドライバーの種別
    @SerializedName("driver_type") val driverType: String,
    // カードの表示順
    @SerializedName("priority") val priority: Int,
    // 駐車場名
    @SerializedName("parking_name") val parkingLotName: String?,
    // 駐車場 id
    @SerializedName("id") val parkingLotId: String,
    // ツールチップ
    @SerializedName("tooltip") val tooltip: String?,
    // 商品画像
    @SerializedName("product_img") val productImage: String,
    // 注意書き
    @SerializedName("suggestion") val suggestionText: String?,
    // 経路画像
    @SerializedName("static_map_url") val staticMapUrl: String,
    // 静的地図の中心位置
    @SerializedName("static_map_center_location") val staticMapCenterLocation: String?,
    // 空き駐車場数
    @SerializedName("available_count") val availableCount: Int,
    // クーポン
    @SerializedName("coupons") val couponList: List<String>,
    // 上部バナー
    @SerializedName("top_banner") val topBanner: List<TopBannerDto>?,
    // 詳細情報
    @SerializedName("additional_card_info_v2") val additionalInfoList: List<AdditionalInfoDto>,
)
