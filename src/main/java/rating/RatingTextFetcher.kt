/*
 * Suspending use case that returns the RatingText that RatingRepository.getRatingText yields for a
 * call id.
 */
package rating

import app.repository.RatingRepository
import com.kakao.wheel.domain.model.api.RatingText

class RatingTextFetcher(
    private val repository: RatingRepository
) {
    suspend operator fun invoke(callId: String): RatingText = repository.getRatingText(callId)
}
