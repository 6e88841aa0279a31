/*
 * Converts integer codes to return-status errors; unlisted codes and 9999999 itself both yield
 * UNKNOWN.
 */
package app.sharing.tiara

enum class ReturnStatusError(val value: Int) {
    CAN_NOT_RETURN_STATE(130028),
    RETURNING(130032),
    ALREADY_RETURNED(133002),

    UNKNOWN(9999999)
    ;

    companion object {
        fun fromValue(value: Int): ReturnStatusError =
            entries.firstOrNull { it.value == value } ?: UNKNOWN
    }

}
