/*
 * Holds start and end times as strings for weekdays, Saturdays and holidays; any may be null.
 */
package app.operatingtime

data class OperatingTimeInfo(
    val weekdayStartTime: String?,
    val weekdayEndTime: String?,
    val saturdayStartTime: String?,
    val saturdayEndTime: String?,
    val holidayStartTime: String?,
    val holidayEndTime: String?,
)
