/*
 * Converts integer codes to station-return errors by scanning entries; codes other than 130022 and
 * 130033 return UNKNOWN.
 */
package app.sharing.tiara

enum class StationReturnError(val value: Int) {

    NOT_EXIST_STATION(130022),
    RETURN_TO_START_STATION_ONLY(130033),

    UNKNOWN(9999999)
    ;

    companion object {
        fun fromValue(value: Int): StationReturnError =
            entries.firstOrNull { it.value == value } ?: UNKNOWN
    }
}
