/*
 * Wraps a single payment URI string used for phone registration.
 */
package payment4

data class PhoneRegisterUri(
    val paymentUri: String
)
