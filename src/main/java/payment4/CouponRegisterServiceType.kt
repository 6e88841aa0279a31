/*
 * Pairs one service type string with its list of payment type strings.
 */
package payment4

data class CouponRegisterServiceType(
    val serviceType: String,
    val paymentTypes: List<String>
)
