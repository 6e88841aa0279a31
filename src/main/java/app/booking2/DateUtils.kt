/*
 * Returns true when this date lies strictly before the current system time; an equal time counts
 * as not passed.
 */
package app.booking2

import java.util.Calendar
import java.util.Date

internal fun Date.isDatePassed(): Boolean {
    val today = Calendar.getInstance().time
    return today.after(this)
}
