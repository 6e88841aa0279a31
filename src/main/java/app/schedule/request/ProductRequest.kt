/*
 * Holds a scheduled product request: its address, coordinate, frequency, day and time text, and
 * optional opinion and POI id.
 */
package app.schedule.request

import geo.Wgs84Coordinate

data class ProductRequest(
    val address: String,
    val coord: Wgs84Coordinate,
    val howOften: Frequency,
    val whatDay: String,
    val whatTime: String,
    val opinion: String?,
    val poiId: Long?,
) {

    /**
     * Each frequency carries an Int code separate from its ordinal; for example, THREE_TIMES has
     * ordinal 0 but value 1.
     */
    enum class Frequency(val value: Int) {
        THREE_TIMES(1),
        ONE_TWO_DAYS(2),
        ONE_DAY(3)
    }

    enum class DayType {
        WEEKDAY,
        WEEKEND,
    }

    enum class TimeOfDay {
        MORNING,
        AFTERNOON,
        NIGHT
    }

}
