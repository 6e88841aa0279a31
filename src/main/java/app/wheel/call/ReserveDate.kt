/*
 * Holds one Date together with separate date and time strings, with no checks tying them together.
 */
package app.wheel.call

import java.util.Date

data class ReserveDate(
    val localDateTime: Date,
    val date: String,
    val time: String
)
