/*
 * Maps a direction string to its constant by exact, case-sensitive match on value, returning
 * UNKNOWN for anything unmatched.
 */
package app.offerwall.config

enum class NavigationDirection(val value: String) {
    UNKNOWN("unknown"),
    VERTICAL("VERTICAL"),
    HORIZONTAL("HORIZONTAL");
    companion object {
        fun fromValue(value: String):NavigationDirection {
            for(direction in values())
                if (direction.value == value)
                    return direction
            return UNKNOWN
        }
    }
}
