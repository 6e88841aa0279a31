/*
 * Selects ratingPoint3List from a RatingState, so an observer can watch only that list of points.
 */
package app.rating

import com.kakao.taxi.presentation.rating.RatingState
import taxi.ratings.RatingPoint

internal object RatingPoint3ListSelector : (RatingState) -> List<RatingPoint>?{
    override fun invoke(state: RatingState): List<RatingPoint> {
        return  state.ratingPoint3List
    }
}
