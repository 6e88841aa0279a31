/*
 * Converts an integer code to a free-return error: 130036 gives RETURN_FREE_IMPOSSIBLE_STATION,
 * and any other code gives UNKNOWN.
 */
package app.sharing.tiara

enum class FreeReturnError(val value: Int) {
    RETURN_FREE_IMPOSSIBLE_STATION(130036),

    UNKNOWN(9999999)
    ;

    companion object {
        fun fromValue(value: Int): FreeReturnError =
            entries.firstOrNull { it.value == value } ?: UNKNOWN
    }
}
