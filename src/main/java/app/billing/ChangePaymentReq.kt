/*
 * Holds a payment-change request in which couponId is optional but the T Point flag is required.
 */
package app.billing

data class ChangePaymentReq(
    val id: String,
    val paymentMethodType: String,
    val autopayCardKey: String,
    val couponId: Int?,
    val tpointUseFlag: Boolean,
)
