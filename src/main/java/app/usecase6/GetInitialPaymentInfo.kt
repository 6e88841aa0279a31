/*
 * Builds the starting payment info for an original price by loading coupons, looking up the last
 * used payment method and asking the provider for an initial state. When the chosen payment method
 * has a type, the coupons are sorted by a chain of three comparators, each breaking ties left by
 * the one it wraps. The first usable coupon in that order is applied, unless the payment method is
 * still undetermined, in which case the coupon is cleared.
 */
package app.usecase6

import app.model3.Coupon2
import app.paymentmethod.repository.FeatureSupport
import app.paymentmethod.repository.LastPaymentMethodCache
import app.paymentmethod.repository.PaymentInfoProvider
import app.paymentmethod.repository.PaymentMethodChoice
import com.kakao.galnemex.vertical.GalneMexPlugin
import payment.tpoint.MethodPicker
import payment4.Coupon2 as Coupon
import payment4.PaymentInfo
import payment4.PaymentProviders.PaymentMethodType2

class GetInitialPaymentInfo(
    private val paymentInfoRepository: PaymentInfoProvider,
    private val lastPaymentMethodRepository: LastPaymentMethodCache,
    private val getCoupons: CouponListUseCase,
) {

    suspend operator fun invoke(originPrice: Long): PaymentInfo {
        // Reassigned below once sorted; if the payment method has no type, the order from
        // getCoupons decides which usable coupon comes first.
        var coupons = getCoupons(originPrice)
        // May be null when no last method is found, and is passed to MethodPicker.ById unchanged.
        val selectedId = lastPaymentMethodRepository
            .getLastUsedPaymentMethod("G_TRIP", GalneMexPlugin.permittedPaymentMethodTypes)
            ?.id

        val paymentInfo = paymentInfoRepository.getInitialPaymentInfo(
            productCode = "G_TRIP",
            paymentMethodPickStrategy = MethodPicker.ById(selectedId),
            pointSupport = FeatureSupport.Support,
            couponSupport = FeatureSupport.Support,
            coupons = coupons,
            permittedPaymentProviders = GalneMexPlugin.permittedPaymentMethodTypes,
            extraPaymentMethods = emptyList()
        )

        // 결제 수단에 따른 쿠폰 할인을 반영하기 위해 정렬
        paymentInfo.paymentMethod()?.type?.let { paymentMethodType ->
            coupons = coupons.sortedWith(
                UseMinAmountComparator(
                    ExpiredAtComparator(DiscountAmountComparator(originPrice, paymentMethodType))
                )
            )
        }

        val bestCoupon = coupons.firstOrNull { it.isUsable }

        // 결제 수단이 정해지지 않았다면 쿠폰을 적용하지 않고, 그 외에는 사용 가능한 첫 쿠폰을 적용한다.
        return if (paymentInfo.paymentMethod == PaymentMethodChoice.UndeterminedPaymentChoice) {
            paymentInfo.copy(coupon = null)
        } else {
            bestCoupon?.let { paymentInfo.applyCoupon(it) } ?: paymentInfo
        }
    }

    /**
     * 사전 정렬된 쿠폰을, 높은 할인액을 가진 쿠폰 순으로 정렬한다.
     */
    class DiscountAmountComparator(
        private val originPrice: Long,
        private val paymentMethodType: PaymentMethodType2,
    ) : Comparator<Coupon> {
        /**
         * The arguments are reversed to give descending order, so a coupon worth a 5000 discount
         * sorts before one worth 3000.
         */
        override fun compare(o: Coupon, o1: Coupon): Int {
            return compareValues(
                o1.getDiscountAmount(originPrice, paymentMethodType),
                o.getDiscountAmount(originPrice, paymentMethodType)
            )
        }
    }

    /**
     * 사전 정렬된 쿠폰을, 동일한 할인액의 경우 기한이 빠른 쿠폰 순으로 정렬한다.
     */
    class ExpiredAtComparator(
        private val baseComparator: Comparator<Coupon>,
    ) : Comparator<Coupon> {
        override fun compare(o: Coupon, o1: Coupon): Int {
            val result = baseComparator.compare(o, o1)
            // Used only on equal discounts: the earlier expiry comes first, and compareValues puts
            // a null expiredAt before any non-null one.
            return if (result == 0) compareValues(o.expiredAt, o1.expiredAt) else result
        }
    }

    /**
     * 사전 정렬된 쿠폰을, 동일한 할인액, 기한의 경우 최소 사용 금액이 낮은 쿠폰 순으로 정렬한다.
     */
    class UseMinAmountComparator(
        private val baseComparator: Comparator<Coupon>,
    ) : Comparator<Coupon> {
        override fun compare(o: Coupon, o1: Coupon): Int {
            val base = baseComparator.compare(o, o1)
            return if (base == 0) {
                // A coupon whose verticalCoupon is not a Coupon2 counts as null here, so it sorts
                // before any coupon that has a minimum amount.
                val oMin = (o.verticalCoupon as? Coupon2)?.useMinAmount
                val o1Min = (o1.verticalCoupon as? Coupon2)?.useMinAmount
                compareValues(oMin, o1Min)
            } else {
                base
            }
        }
    }
}
