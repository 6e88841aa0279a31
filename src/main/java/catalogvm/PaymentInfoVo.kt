package catalogvm

import paymentmodel.PaymentInfo
import payment4.PaymentProviders.PaymentMethod2

/**
 * The payment panel of the older splyt catalog: the payment of the chosen product, its method
 * (null when none is registered) and the product's fare before discounts.
 */
data class PaymentInfoVo(
    val paymentInfo: PaymentInfo,
    val originPrice: Long = paymentInfo.product.actualFare,
) {
    val paymentMethodVo: PaymentMethod2? = paymentInfo.paymentMethod()
}
