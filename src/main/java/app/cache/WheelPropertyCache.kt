/*
 * Holds one WheelProperty for ten minutes after it was last changed; reads after that return null.
 */
package app.cache

import com.kakao.wheel.domain.model.api.WheelProperty
import java.time.Duration
import java.time.Instant

class WheelPropertyCache() {
    private var cachedAt: Instant = Instant.MIN
    var cached: WheelProperty? = null
        get() {
            // Expiry is checked only on read. If a value is set at 10:00, a read at 10:11 discards
            // it and returns null.
            if (Duration.between(cachedAt, Instant.now()) > cacheDuration) {
                field = null
            }
            return field
        }
        set(value) {
            // Setting an equal value leaves cachedAt untouched, so it does not extend the ten
            // minutes.
            if (field != value) {
                field = value
                cachedAt = Instant.now()
            }
        }

    companion object {
        private val cacheDuration: Duration = Duration.ofMinutes(10)
    }
}
