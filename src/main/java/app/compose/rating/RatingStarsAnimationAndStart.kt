/*
 * Runs the same star reveal as RatingStarsAnimation, then starts rating in the view model.
 */
package app.compose.rating

import app.wheel.call.RatingDriverViewModel
import kotlinx.coroutines.delay

class RatingStarsAnimationAndStart(
    private val targetStar: Int,
    private val viewModel: RatingDriverViewModel
) {
    suspend operator fun invoke() {
        // A negative target skips the animation but still starts rating; otherwise startRating
        // runs after the last 100 ms delay.
        if (targetStar < 0) {
            viewModel.startRating()
            return
        }
        for (i in 0..targetStar) {
            viewModel.showRatingStarItem(i)
            delay(100L)
        }
        viewModel.startRating()
    }
}
