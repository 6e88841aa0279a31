/*
 * Groups a product code and use status with its per-payment policies.
 */
package payment4

data class ProductPolicy(
    val code: String,
    val useStatus: UseStatus,
    val payments: List<PaymentPolicy>
)
