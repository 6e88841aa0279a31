/*
 * Lists subscription states, where UNKNOWN can carry the raw status text given to unknown().
 */
package user.model

enum class SubscriptionStatus(var unknownStatus: String? = null) {
    SUBSCRIBING,
    CANCEL_RESERVED,
    CANCELED,
    UNKNOWN;

    companion object {
        fun unknown(status: String?): SubscriptionStatus {
            // Stores the text on the single UNKNOWN constant, then returns that constant.
            return UNKNOWN.apply { this.unknownStatus = status }
        }
    }
}
