package search.dto

import com.google.gson.annotations.SerializedName

/**
 * 公共交通のカード
 */
data class SearchResultPublicTrafficDto(
    @SerializedName("card_type") val cardType: String,
    @SerializedName("routes") val routes: List<RouteDto2>,
    // カードの表示順
    @SerializedName("priority") val priority: Int,
    // 商品画像
    @SerializedName("product_img") val productImage: String,
)
