/*
 * Forwards driver-rating requests for a call to the shared CallRepository: loading rating
 * categories and view text, and submitting a score with optional categories, comment, block and
 * like flags.
 */
package app.cache

import app.api2.CallRepository

class RatingRepository {
    suspend fun getRatingPoints(callId: String) = CallRepository.getInstance().driverRatingsCategories(callId)

    suspend fun getRatingText(callId: String) = CallRepository.getInstance().driverRatingsView(callId)

    suspend fun ratingDriver(
        callId: String,
        rating: Int,
        categories: String?,
        content: String?,
        isBlocked: Boolean,
        isLike: Boolean
    ) {
        // Empty category or comment strings are sent as null, the same as absent ones.
        CallRepository.getInstance().driverRatings(
            id = callId,
            score = rating,
            content = content?.takeUnless { it.isEmpty() },
            category_ids = categories?.takeUnless { it.isEmpty() },
            block = isBlocked,
            like = isLike
        )
    }
}
