package payment2

import paymentinfo.Coupon
import payment4.PaymentProviders.PaymentMethod2

/**
 * Value equality over all three fields; selectedCoupon may be null.
 */
data class PaymentSetupData(
    val isUseTPoint: Boolean,
    val selectedCoupon: Coupon?,
    val paymentMethod: PaymentMethod2
)
