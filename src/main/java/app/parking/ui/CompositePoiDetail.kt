/*
 * Holds the immutable detail of one point of interest: coordinates, names and addresses, prices,
 * parking data and three coupon lists. Each nested type is a data class or a sealed hierarchy, so
 * values compare by content and are changed through copy(). Only the coupon lists and a few
 * parking fields must be present; most other sections are nullable.
 */
package app.parking.ui

import app.vertical3.VerticalCode
import java.time.Instant

/**
 * The three coupon lists are non-null, so an absent category must be passed as an empty list
 * rather than null.
 */
data class CompositePoiDetail(
    val cid: String?,
    val x: Int,
    val y: Int,
    val poiName: String,
    val address: String?,
    val roadAddress: String?,
    val desc: String?,
    val singlePrices: List<SinglePrice>?,
    val productPrices: List<ProductPrice>?,
    val verticalInfo: VerticalInfo?,

    val parkingCoupons: List<VerticalCoupon>,
    val valetCoupons: List<VerticalCoupon>,
    val electroCoupons: List<VerticalCoupon>
) {
    /**
     * The price is kept as a ready-made string, and verticalCode is typed as VerticalCode here but
     * as a plain String in ProductPrice.
     */
    data class SinglePrice(
        val verticalCode: VerticalCode?,
        val priceStr: String?
    )

    /**
     * Every field is nullable except linkedVerticals, which must always be supplied, even if
     * empty.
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
    ) {
        /**
         * A nullable Boolean gives three states: true, false and unknown.
         */
        data class ProductMeta(
            val isGarriVex: Boolean?
        )
    }

    /**
     * Parking is the only vertical section, and it can be null.
     */
    data class VerticalInfo(
        val parking: ParkingInfo?
    )

    /**
     * @property parkingPriceInfo 料金
     * @property operatingInfos 営業情報
     * @property parkingDiscountBenefit ディスカウントサービスとしてのタグ情報
     * @property showOccupancy 駐車場混雑状況を表示するかどうか
     * @property showPredictInfo 予想混雑状況を表示するかどうか
     */
    data class ParkingInfo(
        val parkingLotId: Long?,
        val freeParkingInfos: List<FreeParkingInfo>?,
        val parkingPriceInfo: List<PriceInfo>,
        val operatingInfos: OperatingTimeInfo,
        val photoes: List<String>?,
        val tags: List<String>?,
        val parkingPathBenefit: String?,
        val isSupportParkingPath: Boolean,
        val isSupportParkingDiscountWhenUseNavi: Boolean,
        val parkingDiscountBenefit: List<String>?,
        val exitType: ExitType,
        val monthlyPrice: Int?,
        val showOccupancy: Boolean,
        val showPredictInfo: Boolean
    ) {
        /**
         * Every field is nullable, so each price or unit time can be missing independently.
         */
        data class PriceInfo(
            val extraPrice: Int?,
            val extraUnitTime: Int?,
            val basicPrice: Int?,
            val basicUnitTime: Int?,
            val monthlyPrice: Int?,
            val maxPrice: Int?,
            val maxPriceTypeStr: String?,
            val displayDays: String?
        )

        /**
         * A when expression over ExitType is exhaustive only if it covers all seven constants,
         * UNKNOWN included.
         */
        enum class ExitType {
            // NoPe連動駐車場
            NOPE_CONNECTED,
            // LPR(ナンバー認証)連動駐車場
            LPR_CONNECTED,
            // Beacon連動駐車場
            BEACON_CONNECTED,
            // ゲートキーパー連動駐車場
            GATE_KEEPER_CONNECTED,
            // 定期ゲスト用or券のみ
            TICKET_ONLY,
            // 非提携駐車場
            NON_PARTNER_SHIP,
            // 未知
            UNKNOWN
        }

        /**
         * Times stay as unparsed strings, and each weekday, Saturday and holiday bound can be null
         * on its own.
         */
        data class OperatingTimeInfo(
            val weekdayStartTime: String?,
            val weekdayEndTime: String?,
            val saturdayStartTime: String?,
            val saturdayEndTime: String?,
            val holidayStartTime: String?,
            val holidayEndTime: String?
        )

        data class FreeParkingInfo(
            val cid: String,
            val imageUrl: String?,
            val condition: String,
            val placeName: String,
            val freeParkingType: FreeParkingType,
            val representative: Boolean
        ) {
            /**
             * Because the hierarchy is sealed, a when over its three subclasses needs no else
             * branch; Rate carries a Long, while Time and Price carry an Int.
             */
            sealed class FreeParkingType {
                data class Time(val value: Int) : FreeParkingType()
                data class Price(val value: Int) : FreeParkingType()
                data class Rate(val value: Long) : FreeParkingType()
            }
        }
    }

    /**
     * Unlike the price types, every coupon field is required, and expiredAt is an Instant, a point
     * on the UTC timeline.
     */
    data class VerticalCoupon(
        val id: String,
        val name: String,
        val enabled: Boolean,
        val description: String,
        val discount: CouponDiscount,
        val expiredAt: Instant
    ) {
        /**
         * RateDiscount pairs a rate with a cap in maxDiscountAmt, while AmountDiscount carries a
         * fixed amount.
         */
        sealed class CouponDiscount {
            data class RateDiscount(val rate: Float, val maxDiscountAmt: Long) : CouponDiscount()
            data class AmountDiscount(val amount: Int) : CouponDiscount()
        }
    }
}
