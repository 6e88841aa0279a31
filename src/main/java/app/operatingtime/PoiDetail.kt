/*
 * Holds one place's detail data: coordinates, name, addresses, description, price entries,
 * favorite state, per-vertical info and coupon lists for parking, valet and electro. Only the
 * three coupon lists are non-nullable, so callers must pass a list for each, possibly empty.
 */
package app.operatingtime

import app.payment6.VerticalCoupon
import app.vertical.VerticalFavorite
import app.vertical3.VerticalCode

/**
 * POI 상세
 */
data class PoiDetail(
    val cid: String?,
    val x: Int,
    val y: Int,
    val poiName: String,
    val address: String?,
    val roadAdress: String?,
    val desc: String?,
    val singlePrices: List<SinglePrice>?,
    val productPrices: List<ProductPrice>?,
    val favorite: VerticalFavorite?,
    val verticalInfo: VerticalInfo?,
    val parkingCoupons: List<VerticalCoupon>,
    val valetCoupons: List<VerticalCoupon>,
    val electroCoupons: List<VerticalCoupon>
){
    /**
     * The mock entries show priceStr can contain inline HTML font markup, so it needs HTML-aware
     * rendering.
     */
    data class SinglePrice(
        val verticalCode: VerticalCode?,
        val priceStr : String?,
    ) {
        companion object {
            /**
             * Fixed sample with one entry each for PARKING, VALET and CAR_ELECTRO, all with
             * identical price text.
             */
            private val mockData: List<SinglePrice> = listOf(
                SinglePrice(
                    verticalCode = VerticalCode.PARKING,
                    priceStr = "기본1시간 3,000원<font color=\"#2D3985\">(추가 30분 1,000원)</font>"
                ),
                SinglePrice(
                    verticalCode = VerticalCode.VALET,
                    priceStr = "기본1시간 3,000원<font color=\"#2D3985\">(추가 30분 1,000원)</font>"
                ),
                SinglePrice(
                    verticalCode = VerticalCode.CAR_ELECTRO,
                    priceStr = "기본1시간 3,000원<font color=\"#2D3985\">(추가 30분 1,000원)</font>"
                )
            )

            /**
             * Returns the same shared list on every call.
             */
            fun getMockData(): List<SinglePrice> {
                return mockData
            }
        }
    }

    /**
     * Here verticalCode is a plain String, not VerticalCode, and linkedVerticals is the only
     * non-nullable field.
     */
    data class ProductPrice(
        val productId: String?,
        val verticalCode: String?,
        val name: String?,
        val price: Int?,
        val originalPrice: Int?,
        val discountRate: Int?,
        val isActive: Boolean?,
        val desc: String?,
        val tags: List<String>?,
        val linkedVerticals: List<String>,
        val meta: ProductMeta?
    ){
        data class ProductMeta(
            val isGarriVex: Boolean?
        )
    }

    data class VerticalInfo(
        val parking: ParkingInfo?,
        val valet: ValetInfo?,
        val electro: ElectroInfo?
    )
}
