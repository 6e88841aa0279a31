/*
 * Reveals rating stars one at a time by index, 100 ms apart.
 */
package app.compose.rating

import app.wheel.call.RatingDriverViewModel
import kotlinx.coroutines.delay

class RatingStarsAnimation(
    private val targetStar: Int,
    private val viewModel: RatingDriverViewModel
) {
    suspend operator fun invoke() {
        // targetStar is inclusive: 2 shows stars 0, 1 and 2, while a negative value shows none.
        if (targetStar < 0) return
        for (i in 0..targetStar) {
            viewModel.showRatingStarItem(i)
            delay(100L)
        }
    }
}
