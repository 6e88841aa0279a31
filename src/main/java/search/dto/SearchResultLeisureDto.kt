package search.dto

import com.google.gson.annotations.SerializedName

// 여가 카드
data class SearchResultLeisureDto(

        @SerializedName("fare")
        val fare: Int,

        @SerializedName("product_img")
        val productImage: String,

        @SerializedName("display_name")
        val displayName: String,

        @SerializedName("driver_type")
        val driverType: String,

        @SerializedName("fare_desc")
        val fareDesc: String,

        @SerializedName("priority")
        val priority: Int, // 순위

        @SerializedName("card_type")
        val cardType: String,

        @SerializedName("lat")
        val productLat: Double,

        @SerializedName("lng")
        val productLng: Double,

        @SerializedName("zoom_level")
        val productMapZoomLevel: Int,

        @SerializedName("id")
        val productId: String,

        @SerializedName("main_img_url")
        val mainImageUrl: String?,

        @SerializedName("top_banner")
        val topBanner: List<TopBannerDto>?,

        @SerializedName("suggestion")
        val suggestionText: String?,

        @SerializedName("additional_card_info_v2")
        val additionalInfoList: List<AdditionalInfoDto>,

        @SerializedName("coupons")
        val couponList: List<String>,

        @SerializedName("labels")
        val labelList: List<LabelDto>
)
