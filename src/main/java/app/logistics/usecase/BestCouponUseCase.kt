package app.logistics.usecase

import app.util.StringProvider
import com.kakao.logistics.data.source.remote.model.coupon.CouponDto
import com.kakao.logistics.domain.model.coupon.CouponTypeParams
import com.kakao.logistics.domain.model.coupon.convertToDescription
import com.kakao.logistics.domain.model.coupon.getPaymentTypeList
import com.kakao.logistics.domain.model.coupon.toCoupon
import payment4.Coupon2
import payment4.PaymentProviders

/**
 * Picks one coupon for a quick or conv item, or returns null when the amount is not positive or no
 * coupon matches.
 */
class BestCouponUseCase(
    private val getAvailableCouponType: CouponFareCodeProvider,
    private val getCachedCouponDtoList: CachedCouponLoader,
    private val resourceProvider: StringProvider,
) {

    private suspend fun fetchAvailableCoupons(
        ignoreCouponCache: Boolean,
    ): List<CouponDto> {
        val couponList = getCachedCouponDtoList(ignoreCouponCache = ignoreCouponCache)
        // Unavailable coupons are dropped here, so they can never be picked.
        return couponList.filter { it.available }
    }

    /**
     * Keeps the coupons that share a payment type with the item, orders them
     * by expiration date and then by the number of payment types (more first),
     * and picks the one with the largest card discount for [payAmount].
     * On equal discounts the first coupon in that order wins.
     */
    private fun pickBestCoupon(
        payAmount: Int,
        couponList: List<CouponDto>,
        itemPaymentTypes: Set<String>,
    ): Coupon2? {
        // A zero or negative amount has nothing to discount, so no coupon is picked even when some
        // would match.
        if (payAmount <= 0) {
            return null
        }

        // Null when no coupon shares a payment type, because maxByOrNull returns null on an empty
        // list.
        return couponList
            .filter { coupon ->
                val couponPaymentTypes = coupon.getPaymentTypeList()
                couponPaymentTypes.intersect(itemPaymentTypes).isNotEmpty()
            }
            .sortedWith(
                PaymentTypeCountComparator(
                    ExpiryComparator(),
                ),
            )
            .map { coupon ->
                val description = coupon.convertToDescription(resourceProvider)
                // Every candidate is enabled, since it already passed the payment type match.
                coupon.toCoupon(isEnableCoupon = true, description = description)
            }
            .maxByOrNull { coupon ->
                coupon.getDiscountAmount(payAmount.toLong(), PaymentProviders.PaymentMethodType2.CARD)
            }
    }

    suspend operator fun invoke(
        couponTypeParams: CouponTypeParams,
        ignoreCouponCache: Boolean = false,
    ): Coupon2? {
        val availableCoupons = fetchAvailableCoupons(ignoreCouponCache = ignoreCouponCache)
        // Fetched once per call and shared by every coupon check.
        val paymentTypeSet = getAvailableCouponType(couponTypeParams = couponTypeParams).toSet()

        return when (couponTypeParams) {
            is CouponTypeParams.QuickItemParams -> pickBestCoupon(
                payAmount = couponTypeParams.item.priceV3.price,
                couponList = availableCoupons,
                itemPaymentTypes = paymentTypeSet,
            )

            is CouponTypeParams.ConvItemParams -> pickBestCoupon(
                payAmount = couponTypeParams.payAmount,
                couponList = availableCoupons,
                itemPaymentTypes = paymentTypeSet,
            )
        }
    }

    /**
     * Compare coupons by expiration date. Earlier expiration = less than (comes first).
     */
    class ExpiryComparator : Comparator<CouponDto> {
        override fun compare(o1: CouponDto, o2: CouponDto): Int {
            // If expired_at is null, that coupon sorts before dated ones, since compareValues puts
            // null first.
            return compareValues(o1.expired_at, o2.expired_at)
        }
    }

    /**
     * Compare coupons with [expiryComparator] first; on a tie the coupon
     * with more payment types comes first.
     */
    class PaymentTypeCountComparator(
        private val expiryComparator: Comparator<CouponDto>,
    ) : Comparator<CouponDto> {
        override fun compare(o1: CouponDto, o2: CouponDto): Int {
            val expiryResult = expiryComparator.compare(o1, o2)
            return if (expiryResult == 0) {
                // Arguments are swapped so that more types sort first: 3 types against 1 gives
                // compareValues(1, 3) < 0, so o1 comes first.
                compareValues(
                    o2.getPaymentTypeList().size,
                    o1.getPaymentTypeList().size,
                )
            } else {
                expiryResult
            }
        }
    }
}
