/*
 * Immutable snapshot of the payment button's enabled flag, texts and optional message.
 */
package payment.section

data class PaymentButtonState(
    val enabled: Boolean,
    val isDiscount: Boolean,
    val payText: String,
    val message: String?,
)
