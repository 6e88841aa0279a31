/*
 * Maps each Gender to its stored string; fromValue returns UNKNOWN for any string that matches no
 * constant.
 */
package app.offerwall

enum class Gender(val value: String) {
    UNKNOWN("other"),
    MALE("man"),
    FEMALE("woman");

    companion object {
        fun fromValue(value: String): Gender {
            return values().firstOrNull { it.value == value } ?: UNKNOWN
        }
    }
}
