package time

import java.util.concurrent.TimeUnit

/**
 * Length of [days] whole days in milliseconds, e.g. getDayInMillis(1) gives 86,400,000.
 */
fun getDayInMillis(days: Int): Long = TimeUnit.DAYS.toMillis(days.toLong())
