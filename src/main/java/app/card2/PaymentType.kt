/*
 * Payment modes, each with a string value equal to its own name.
 */
package app.card2

enum class PaymentType(val value: String) {
    PRE("PRE"), POST("POST"), SIMPLE("SIMPLE")
}
