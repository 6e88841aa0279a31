/*
 * Suspending use case that hands callId, rating and isForcedUpdate unchanged to
 * RatingRepository.getRatingPoints.
 */
package rating

import app.repository.RatingRepository
import com.kakao.wheel.domain.model.api.RatingPoint

class RatingPointFetcher(
    private val repository: RatingRepository
) {
    /**
     * When callers omit isForcedUpdate, it defaults to false.
     */
    suspend operator fun invoke(
        callId: String,
        rating: Int,
        isForcedUpdate: Boolean = false
    ): List<RatingPoint> = repository.getRatingPoints(callId, rating, isForcedUpdate)
}
