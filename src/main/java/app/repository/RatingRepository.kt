/*
 * Serves rating points from the local store and fills it from the remote source when the needed
 * list is empty or a refresh is forced. Rating text requests and driver ratings go straight to the
 * remote source. Throughout, a rating below 4 selects the bad point list and 4 or more selects the
 * good one.
 */
package app.repository

import app.cache.RatingPointStore
import com.kakao.wheel.domain.model.api.RatingCategories
import com.kakao.wheel.domain.model.api.RatingPoint
import com.kakao.wheel.domain.model.api.RatingText
import mapper.toRatingCategories
import mapper.toRatingText

class RatingRepository(
    private val remoteDataSource: app.cache.RatingRepository,
    private val localDataSource: RatingPointStore
) {
    /**
     * Passes true for ratings of 4 or more and false below that, the same threshold
     * getRatingPoints uses to choose between good and bad points.
     */
    fun clearChecked(rating: Int) {
        localDataSource.clearChecked(rating >= 4)
    }

    suspend fun getRatingPoints(
        callId: String,
        rating: Int,
        isForceUpdate: Boolean = false
    ): List<RatingPoint> {
        // For example, a rating of 3 reads the bad list, while 4 or 5 reads the good list.
        return (when (rating < 4) {
            true -> localDataSource.getBadRatingPoints()
            else -> localDataSource.getGoodRatingPoints()
        }).let {
            // A non-empty cached list is reused unless a refresh is forced. The refresh path
            // re-reads the store instead of returning the fetched data, so an empty or failed
            // fetch yields whatever the store already held.
            return@let if (it.isNotEmpty() && !isForceUpdate) {
                it
            } else {
                // A failed fetch leaves the cached points unchanged
                val result = try {
                    val ratingCategories = remoteDataSource.getRatingPoints(callId)
                    ratingCategories?.toRatingCategories()
                } catch (e: Exception) {
                    null
                }
                cacheRatingCategories(ratingCategories = result)
                when (rating < 4) {
                    true -> localDataSource.getBadRatingPoints()
                    else -> localDataSource.getGoodRatingPoints()
                }
            }
        }
    }

    private fun cacheRatingCategories(ratingCategories: RatingCategories?) {
        // Null here covers both a null response and a caught exception. Otherwise the good and bad
        // lists are always written together.
        ratingCategories ?: return
        ratingCategories.let {
            localDataSource.setGoodRatingPoints(it.goodCategories)
            localDataSource.setBadRatingPoints(it.badCategories)
        }
    }

    suspend fun getRatingText(callId: String): RatingText {
        return remoteDataSource.getRatingText(callId).toRatingText()
    }

    suspend fun ratingDriver(
        callId: String,
        rating: Int,
        categories: List<RatingPoint>,
        content: String?,
        isBlocked: Boolean,
        isLike: Boolean,
    ) {
        remoteDataSource.ratingDriver(
            callId,
            rating,
            if (categories.isNotEmpty()) {
                // Selected point ids are sent as one comma-separated string, so ids 3 and 7 become
                // "3,7". An empty list sends null, not an empty string.
                categories.joinToString(",") {
                    it.id.toString()
                }
            } else {
                null
            },
            content,
            isBlocked,
            isLike,
        )
    }
}
