/*
 * Selects ratingPoint1List from a RatingState, so an observer can watch only that list of points.
 */
package app.rating

import com.kakao.taxi.presentation.rating.RatingState
import taxi.ratings.RatingPoint

internal object RatingPoint1ListSelector : (RatingState) -> List<RatingPoint>? {
    override fun invoke(state: RatingState): List<RatingPoint> {
        return  state.ratingPoint1List
    }
}
