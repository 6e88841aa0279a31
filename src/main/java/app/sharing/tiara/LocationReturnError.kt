/*
 * Converts integer codes to location-return errors; 130010 and 130021 map to named entries, and
 * every other code maps to UNKNOWN.
 */
package app.sharing.tiara

enum class LocationReturnError(val value: Int) {
    OUT_OF_SERVICE_AREA(130010),
    UNABLE_TO_RETURN_LOCATION(130021),

    UNKNOWN(9999999)
    ;

    companion object {
        fun fromValue(value: Int): LocationReturnError =
            entries.firstOrNull { it.value == value } ?: UNKNOWN
    }
}
