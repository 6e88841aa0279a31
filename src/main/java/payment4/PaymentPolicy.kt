/*
 * Pairs a payment's name with its use status.
 */
package payment4

data class PaymentPolicy(
    val name: String,
    val useStatus: UseStatus
)
