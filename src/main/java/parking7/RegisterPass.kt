/*
 * Carries a pass registration: an autopay card key, a payment method type, and car and device
 * identifiers.
 */
package parking7

data class RegisterPass(
    val id: Int,
    val autopayCardKey: String,
    val paymentMethodType: String,
    val carId: Int,
    val licenseNumber: String,
    val deviceUuid: String,
)
