package app.grab

import app.coupon.toPaymentCoupon
import app.util.StringProvider
import app.core2.PaymentRepository
import payment4.Coupon2
import payment4.PaymentProviders.PaymentMethodType2

/**
 * 할인 적용 순서: 할인금액 적용순 > 만료일 임박순 > 등록순
 */
class GetSortedCouponListUseCase(
    private val paymentRepository: PaymentRepository,
    private val resourceProvider: StringProvider
) {
    /**
     * Sorted ascending by discount, then expiry descending, then id, then reversed: result is
     * largest discount first, then soonest expiry, then larger id. Discounts of 1000 and 500 put
     * the 1000 coupon first. Discount is computed as a card payment.
     */
    suspend operator fun invoke(amount: Long): List<Coupon2> {
        return paymentRepository.getCouponList(amount, null)
            .map { it.toPaymentCoupon(resourceProvider, amount) }
            .sortedWith(
                // 할인 금액 적용 순으로
                compareBy<Coupon2> { it.getDiscountAmount(amount, PaymentMethodType2.CARD) }
                    // 할인 금액이 같다면 만료가 임박한 순으로
                    .thenByDescending { it.expiredAt }
                    // 또 임박하다면 그냥 아이디가 큰 순으로
                    .thenBy { it.id }
            )
            .reversed()
    }
}
