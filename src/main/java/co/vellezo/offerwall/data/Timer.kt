package co.vellezo.offerwall.data

/**
 * An ad's event timers ("timers"): when its event starts and ends, each with the message shown then.
 */
data class Timer(
    val start: EventStartTimer? = null,
    val end: EventEndTimer? = null
)
