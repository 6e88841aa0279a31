package app.rating

import com.kakao.taxi.presentation.rating.RatingState
import taxi.ratings.RatingPoint2

/**
 * Returns state.ratingPoint1List as is, with no filtering.
 */
internal object RatingPoint1ListSelector : (RatingState) -> List<RatingPoint2>? {
    override fun invoke(state: RatingState): List<RatingPoint2> {
        return  state.ratingPoint1List
    }
}
