/*
 * Builds the starting PaymentInfo for a price under the "SPLYT" key. The payment method and the
 * coupon and point flags come from PaymentRepository's cached info, with LastPaymentMethodCache as
 * the fallback for the method. PaymentInfoProvider then builds a PaymentInfo from the loaded
 * coupons. Three nested comparators rank those coupons so the best usable one can be applied.
 */
package app.payment.usecase

import app.core2.PaymentRepository
import app.coupon.Coupon
import app.coupon.toPaymentCoupon
import app.util.StringProvider
import com.kakao.splyt.vertical.SplytPlugin
import payment.tpoint.MethodPicker
import payment4.Coupon2
import payment4.PaymentInfo
import payment4.PaymentProviders.PaymentMethodType2
import app.paymentmethod.repository.FeatureSupport
import app.paymentmethod.repository.LastPaymentMethodCache
import app.paymentmethod.repository.PaymentInfoProvider
import app.paymentmethod.repository.PaymentMethodChoice

class LoadPaymentInfoUseCase(
    private val lastPaymentMethodRepository: LastPaymentMethodCache,
    private val paymentInfoRepository: PaymentInfoProvider,
    private val paymentRepository: PaymentRepository,
    private val resourceProvider: StringProvider
) {
    /**
     * Wraps another comparator and is consulted only on its ties. Orders by smaller useMinAmount,
     * with null and non-Coupon values first.
     */
    class MinUseAmountComparator(private val comparator: Comparator<Coupon2>): Comparator<Coupon2> {
        override fun compare(first: Coupon2, second: Coupon2): Int {
            val result = comparator.compare(first, second)
            if (result != 0) {
                return result
            }
            val a = first.verticalCoupon as? Coupon
            val b = second.verticalCoupon as? Coupon
            return compareValues(a?.useMinAmount, b?.useMinAmount)
        }
    }
    /**
     * Breaks ties on expiredAt with the earlier date first; compareValues puts a null before any
     * date.
     */
    class ExpiryDateComparator(private val comparator: Comparator<Coupon2>): Comparator<Coupon2> {
        override fun compare(first: Coupon2, second: Coupon2): Int {
            val result = comparator.compare(first, second)
            if (result != 0) {
                return result
            }
            return compareValues(first.expiredAt, second.expiredAt)
        }
    }
    // Orders coupons by descending discount amount
    class DiscountAmountComparator(private val originPrice: Long, private val type: PaymentMethodType2): Comparator<Coupon2> {
        override fun compare(a: Coupon2, b: Coupon2): Int {
            // Passing b first makes a larger discount sort earlier. The amount depends on
            // originPrice and the method type, so the ranking follows the chosen method.
            return compareValues(b.getDiscountAmount(originPrice, type), a.getDiscountAmount(originPrice, type))
        }
    }
    suspend operator fun invoke(originPrice: Long): PaymentInfo {
        val cachedPaymentInfo = paymentRepository.getCachedPaymentInfo()
        // The cached method's id wins. Only without one is the last used "SPLYT" method, limited
        // to SplytPlugin's permitted types, looked up, and the id can still be null.
        val paymentMethodId = cachedPaymentInfo?.paymentMethod?.invoke()?.id ?: lastPaymentMethodRepository.getLastUsedPaymentMethod(
            "SPLYT", SplytPlugin.permittedPaymentMethodTypes)?.id
        // Both flags are null with no cache; below, null means coupons on and points off.
        val couponCache = cachedPaymentInfo?.isCouponApplied()
        val pointCache = cachedPaymentInfo?.isPointApplied()
        val coupons = paymentRepository.getCouponList(originPrice, null).map { it.toPaymentCoupon(resourceProvider, originPrice) }
        val payment= paymentInfoRepository.getInitialPaymentInfo(
            "SPLYT",
            MethodPicker.ById(paymentMethodId),
            FeatureSupport.Support,
            FeatureSupport.Support,
            coupons,
            SplytPlugin.permittedPaymentMethodTypes,
            emptyList(),
            couponCache ?: true,
            pointCache ?: false,
            "SPLYT_FARE")
        val type = payment.paymentMethod.invoke()?.type
        // Each wrapper consults its inner comparator first, so the order is discount, then expiry,
        // then useMinAmount. Example: A and B discount 3000 and C 1000, with B expiring first,
        // gives B, A, C. Without a type, list order is kept.
        val sortedCoupons = if (couponCache != false && type != null) {
            coupons.sortedWith(MinUseAmountComparator(ExpiryDateComparator(DiscountAmountComparator(originPrice, type))))
        } else {
            coupons
        }
        // An undetermined method never gets a coupon, whatever the cache said.
        if (payment.paymentMethod == PaymentMethodChoice.UndeterminedPaymentChoice) {
            return payment.copy(coupon = null)
        }
        // Applies the first usable coupon in ranked order. If none is usable, or coupons were off
        // in the cache, the provider's result is returned as is.
        if (couponCache != false) {
            sortedCoupons.firstOrNull { it.isUsable }?.let {
                return payment.applyCoupon(it)
            }
        }
        return payment
    }

}
