/*
 * Holds one flag saying whether an update should happen, comparing and hashing instances by that
 * flag alone.
 */
package app.booking8

data class ShouldUpdate(val shouldUpdate: Boolean) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShouldUpdate) return false

        if (shouldUpdate != other.shouldUpdate) return false

        return true
    }

    override fun hashCode(): Int {
        return shouldUpdate.hashCode()
    }
}
