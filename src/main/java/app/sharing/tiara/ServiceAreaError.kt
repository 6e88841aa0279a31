/*
 * Converts integer codes to service-area errors; 130010 is shared with LocationReturnError, and
 * any other code gives UNKNOWN.
 */
package app.sharing.tiara

enum class ServiceAreaError(val value: Int) {
    OUT_OF_SERVICE_AREA(130010),

    UNKNOWN(9999999)
    ;

    companion object {
        fun fromValue(value: Int): ServiceAreaError =
            entries.firstOrNull { it.value == value } ?: UNKNOWN
    }
}
