/*
 * Wraps a single ticket-validity flag, with equality and hashing based only on that flag.
 */
package app.booking8

data class Auth(val isValidTicket: Boolean) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Auth) return false

        if (isValidTicket != other.isValidTicket) return false

        return true
    }

    override fun hashCode(): Int {
        return isValidTicket.hashCode()
    }
}
