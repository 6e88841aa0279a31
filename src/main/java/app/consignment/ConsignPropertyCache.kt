/*
 * Holds one property response for ten minutes from when it was last changed, then reports nothing.
 */
package app.consignment

import com.kakao.consignment.data.dto.api.ConsignPropertyDto
import java.time.Duration
import java.time.Instant

class ConsignPropertyCache() {
    var cached: ConsignPropertyDto? = null
        get() {
            // For example, a value set and read eleven minutes later is cleared here and the read
            // returns null.
            if (Duration.between(cachedAt, Instant.now()) > cacheDuration) {
                field = null
            }
            return field
        }
        set(value) {
            // Setting an equal value does not refresh the timestamp, so the expiry is still
            // measured from the first set.
            if (field != value) {
                field = value
                cachedAt = Instant.now()
            }
        }
    private var cachedAt = Instant.MIN

    companion object {
        private val cacheDuration = Duration.ofMinutes(10)
    }
}
