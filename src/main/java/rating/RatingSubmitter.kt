/*
 * Suspending use case that passes a rating, its chosen RatingPoint categories, optional text, and
 * the block and like flags to RatingRepository.ratingDriver.
 */
package rating

import app.repository.RatingRepository
import com.kakao.wheel.domain.model.api.RatingPoint

class RatingSubmitter(
    private val repository: RatingRepository
) {
    suspend operator fun invoke(
        callId: String,
        rating: Int,
        categoies: List<RatingPoint>,
        content: String?,
        isBlocked: Boolean,
        isLike: Boolean
    ) {
        // Arguments go through in their declared order, so this parameter list must stay aligned
        // with ratingDriver.
        repository.ratingDriver(callId, rating, categoies, content, isBlocked, isLike)
    }
}
