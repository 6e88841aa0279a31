/*
 * Pairs a corpId with a card number string as plain data.
 */
package app.booking8

data class RegisterCardRequest(
    val corpId: Long,
    val cardNumber: String
)
