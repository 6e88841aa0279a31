/*
 * Models a place detail response as plain data classes that Gson fills from JSON, with no logic of
 * their own. The outer object holds x/y integers tagged with a coordinate system name, the place
 * name, its addresses and a description. It also holds three vertical-keyed parts: flat prices per
 * vertical, product listings, and the PlaceMeta and CouponGroup objects. The JSON keys PARKING,
 * VALET and CAR_ELECTRO name the verticals in the enum, in PlaceMeta and in CouponGroup, so a new
 * vertical needs a matching entry in each.
 */
package app.electro7

import coupon.model.CouponList.Coupon as CouponResponse
import com.google.gson.annotations.SerializedName

/**
 * 장소 상세 정보 DTO
 */
data class PoiDetailResp(
    @SerializedName("coord_system") val coordSystem: String,
    @SerializedName("confirm_id") val cid: String?,
    @SerializedName("x") val x: Int,
    @SerializedName("y") val y: Int,
    @SerializedName("name") val poiName: String,
    @SerializedName("addr") val address: String?,
    @SerializedName("rn_addr") val roadAddress: String?,
    @SerializedName("desc1") val desc: String?,
    @SerializedName("single_prices") val singlePrices: List<SinglePrice>?,
    @SerializedName("product_prices") val productPrices: List<ProductPrice>?,
    @SerializedName("place_meta") val placeMeta: PlaceMeta?,
    @SerializedName("coupons") val couponGroup: CouponGroup?
) {
    /** 수직별 가격 정보 */
    data class SinglePrice(
        @SerializedName("vertical_code") val verticalCode: VerticalCode?,
        @SerializedName("price")        val priceStr: String?
    )

    /** 수직 코드 Enum */
    enum class VerticalCode {
        /**
         * Gson matches enum constants by these names, so the JSON text CAR_ELECTRO becomes
         * ELECTRO; a string with no match reads as null, which the nullable verticalCode allows.
         */
        @SerializedName("PARKING")      PARKING,
        @SerializedName("VALET")        VALET,
        @SerializedName("CAR_ELECTRO")  ELECTRO
    }

    /** 상품 가격 + 메타 */
    data class ProductPrice(
        @SerializedName("product_id")       val productId: String?,
        @SerializedName("vertical_code")    val verticalCode: String?,
        @SerializedName("product_name")     val name: String?,
        @SerializedName("amount")           val price: Int?,
        @SerializedName("original_amount")  val originalPrice: Int?,
        @SerializedName("status")           val status: String?,
        @SerializedName("desc")             val desc: String?,
        @SerializedName("tags")             val tags: List<String>?,
        @SerializedName("linked_verticals") val linkedVerticals: List<String>?,
        @SerializedName("meta")             val meta: ProductMeta?
    ) {
        /**
         * The JSON flag is_season fills isGarriVex and stays null when meta lacks the key;
         * ProductPrice, unlike SinglePrice, keeps verticalCode as raw text, so unknown codes
         * survive.
         */
        data class ProductMeta(
            @SerializedName("is_season") val isGarriVex: Boolean?
        )
    }

    /** 장소 메타정보 (수직별) */
    data class PlaceMeta(
        @SerializedName("PARKING")     val parking: ParkingResp?,
        @SerializedName("VALET")       val valet:   ValetResp?,
        @SerializedName("CAR_ELECTRO") val electro: ElectroResp?
    )

    /** 쿠폰 그룹 */
    data class CouponGroup(
        @SerializedName("PARKING")     val parkingCoupons: List<CouponResponse>?,
        @SerializedName("VALET")       val valetCoupons:   List<CouponResponse>?,
        @SerializedName("CAR_ELECTRO") val electroCoupons: List<CouponResponse>?
    )
}
