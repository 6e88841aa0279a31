package app.rating

import com.kakao.taxi.presentation.rating.RatingState
import taxi.ratings.RatingPoint2

/**
 * Returns state.ratingPoint2List as is, with no filtering.
 */
internal object RatingPoint2ListSelector : (RatingState) -> List<RatingPoint2>? {
    override fun invoke(state: RatingState): List<RatingPoint2> {
        return  state.ratingPoint2List
    }
}
