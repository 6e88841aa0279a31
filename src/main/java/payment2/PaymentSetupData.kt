package payment2

import payment4.Coupon2
import payment4.PaymentProviders.PaymentMethod2

/**
 * Groups payment choices: isUseTPoint flag, optional selected coupon, payment method.
 */
data class PaymentSetupData(
    val isUseTPoint: Boolean,
    val selectedCoupon: Coupon2?,
    val paymentMethod: PaymentMethod2
)
