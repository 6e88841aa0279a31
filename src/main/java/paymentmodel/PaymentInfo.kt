package paymentmodel

import app.model.GrabProduct
import payment4.Coupon2
import payment4.PaymentProviders.PaymentMethod2
import payment4.TPointState

/**
 * The payment of one splyt [product] as the older catalog reads it: the payment [source] chosen in
 * the payment dialog, with its coupon as a [CouponStatus].
 */
data class PaymentInfo(
    val source: payment4.PaymentInfo,
    val product: GrabProduct
) {
    val tPoint: TPointState get() = source.tPoint

    val isCouponApplied: Boolean get() = source.isCouponApplied()

    val isPointApplied: Boolean get() = source.isPointApplied()

    /** Available only when the payment holds a coupon that can still be used. */
    val coupon: CouponStatus
        get() = source.coupon?.takeIf { it.isUsable }
            ?.let { CouponStatus.CouponAvailable(it) }
            ?: CouponStatus.CouponUnavailable

    /** The chosen payment method; null while none is chosen. */
    fun paymentMethod(): PaymentMethod2? = source.paymentMethod()
}

/** Whether a payment carries a coupon it can use. */
sealed class CouponStatus {
    data class CouponAvailable(val coupon: Coupon2) : CouponStatus()

    object CouponUnavailable : CouponStatus()
}
