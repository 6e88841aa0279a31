/*
 * Lists parking fullness states; from uppercases its input and falls back to UNKNOWN.
 */
package parking2

enum class ParkingFullnessStatus {
    UNKNOWN,
    NOT_FULL,
    BEFORE_FULL,
    FULL_NOW,
    AFTER_FULL,
    NOT_TODAY;

    companion object {
        fun from(value: String) = entries.find { it.name == value.uppercase() } ?: UNKNOWN
    }
}
