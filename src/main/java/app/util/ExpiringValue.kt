package app.util

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlin.time.Duration
import kotlin.time.TimeMark
import kotlin.time.TimeSource

/**
 * Delegate property to valid its value in a given time period.
 * The value will be null until a new value is set in a given timeout duration.
 */
class ExpiringValue<T>(
    private val timeout: Duration
) : ReadWriteProperty<Any, T?> {

    private var value: T? = null
    private var mark: TimeMark? = null

    private fun elapsedSince(timeMark: TimeMark?): Duration {
        // A value that was never set counts as infinitely old, so it reads as null until the first
        // set.
        return timeMark?.elapsedNow() ?: Duration.INFINITE
    }

    override fun getValue(thisRef: Any, property: KProperty<*>): T? {
        val elapsedAfterUpdate = elapsedSince(mark)
        // The comparison is strict, so a read exactly at the timeout returns null, and a zero
        // timeout always returns null.
        return if (elapsedAfterUpdate < timeout) {
            value
        } else {
            null
        }
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T?) {
        this.value = value
        // Setting null also restarts the timer. The monotonic source keeps wall-clock changes from
        // affecting expiry.
        this.mark = TimeSource.Monotonic.markNow()
    }
}
