/*
 * Converts integer codes to rental-return errors, defaulting to UNKNOWN.
 */
package app.sharing.tiara

enum class RentalReturnError(val value: Int) {

    UNABLE_TO_RETURN_LOCATION(130021),
    RESTRICTED_USER(130025),
    ALREADY_RESERVED_CAR(132004),
    REPEATED_CANCEL_ABUSE_BAN(130031),
    NOT_OPERATING_STATION(130027),
    RETURN_NOT_ALLOWED_STATION(130030),
    ONLY_FOR_ROUND_STATION(130035),
    CHANGED_CAR_TYPE(133038),

    UNKNOWN(9999999),
    ;

    companion object {
        /**
         * Codes 130021, 130025 and 133038 also appear in other error enums, so which enum's
         * fromValue is called decides the result.
         */
        fun fromValue(value: Int): RentalReturnError = entries.firstOrNull { it.value == value } ?: UNKNOWN
    }
}
