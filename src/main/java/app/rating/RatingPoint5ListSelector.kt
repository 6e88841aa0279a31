package app.rating

import com.kakao.taxi.presentation.rating.RatingState
import taxi.ratings.RatingPoint2

/**
 * Returns state.ratingPoint5List as is, with no filtering.
 */
internal object RatingPoint5ListSelector : (RatingState) -> List<RatingPoint2>?{
    override fun invoke(state: RatingState): List<RatingPoint2> {
        return  state.ratingPoint5List
    }
}
