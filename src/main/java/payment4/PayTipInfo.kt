/*
 * Bundles product, call, amount, payment-method and point-use details into one value.
 */
package payment4

data class PayTipInfo(
    val productCode: String,
    val callId: String,
    val amount: Int,
    val paymentMethodType: String,
    val autoPayCardKey: String,
    val useTPoint: Boolean,
)
