/*
 * Holds a route availability flag with an optional reason that carries a code and a message.
 */
package app.model

data class RouteAvailability(
    val available: Boolean,
    val reason: Reason?
) {

    data class Reason(
        val code: String,
        val message: String,
    )
}
