/*
 * Holds a single PayPal client token string as a value class.
 */
package payment4

data class PayPalClientTokenResponse(
    val clientToken: String
)
