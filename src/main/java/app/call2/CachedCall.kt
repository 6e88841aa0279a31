/*
 * Immutable snapshot of one call: product and id, type and status, a route from origin through
 * stops to destination, timestamps, tags and an optional suggestion.
 */
package app.call2

import android.net.Uri
import java.time.ZonedDateTime

data class CachedCall(
    val productCode: String,
    val id: String,
    val title: String,
    val type: CallType,
    val status: CallState2,
    val origin: String?,
    val stops: List<String>,
    val destination: String?,
    val extras: List<Pair<String, List<String>>>,
    val landingUrl: Uri?,
    val active: Boolean,
    val updatedAt: ZonedDateTime,
    val reservedAt: ZonedDateTime?,
    val bizCall: Boolean,
    val tags: List<String>,
    val suggestion: Suggestion?,
) {
    enum class CallType {
        ON_DEMAND, // 즉시운행
        RESERVATION, // 예약운행
        UNKNOWN
    }

    /**
     * Suggestion holds its landing link as a plain String, unlike the Uri on CachedCall.
     */
    data class Suggestion(
        val title: String,
        val landingUrl: String
    )
}
