/*
 * Callable use case that forwards a rating value to the repository's clearChecked.
 */
package rating

import app.repository.RatingRepository

class RatingClearer(
    private val repository: RatingRepository
) {
    operator fun invoke(rating: Int) {
        repository.clearChecked(rating)
    }
}
