/*
 * Holds a payment record: price breakdown, payment method, optional coupon, T Point and
 * cancellation details. Flags are computed once, when the object is built.
 */
package app.billing

import java.util.Date

data class BillingField(
    val verticalBillingInfo: VerticalBillingInfo,
    val paidAt: String,
    val payMethod: PayMethod,
    val coupon: Coupon?,
    val tPoint: Int?,
    val cancel: Cancel?,
) {
    /**
     * Only the outer tPoint is checked, not the one in VerticalBillingInfo. Zero counts as
     * applied: tPoint = 0 gives true, while null or -1 gives false.
     */
    val isTPointApplied = tPoint != null && tPoint >= 0

    data class VerticalBillingInfo(
        val basicPrice: Int, // 상품 결제 원금
        val extraPrice: Int?,
        val discountPrice: Int?,
        val tPoint: Int?,  // T Point
        val couponAmount: Int?,
        val couponGroupId: String?  // 쿠폰발행그룹 ID
    )

    data class PayMethod(
        val amountOfPay: Int,
        val displayName: String,
        val image: String?,
        val payKey: String,
        val method: String,
        val paidAmount: Int,
        val originalAmount: Int,
    ) {
        /**
         * This is an exact, case-sensitive match, so "tpoint" gives false.
         */
        val isMethodTPoint: Boolean = method == "TPOINT"
    }

    data class Coupon(
        val couponId: Long,
        val amount: Long,
    )

    data class Cancel(
        val cancelAt: Date?,
        val amountOfCancel: Long?,
        val cancelFee: Long?
    )
}
