package app.ui.util

import java.time.Duration

/**
 * Days are not capped. The other parts are remainders, so 26h 5m gives 1, 2, 5.
 */
fun Duration.toDaysPartCompat(): Long {
    return this.toDays()
}

fun Duration.toHoursPartCompat(): Int {
    return (this.toHours() % 24).toInt()
}

fun Duration.toMinutesPartCompat(): Int {
    return (this.toMinutes() % 60).toInt()
}

fun Duration.toSecondsPartCompat(): Long {
    return (this.seconds % 60)
}
