/*
 * Returns the state's ratingPoint1List unchanged, exposed as a function object so it can be passed
 * wherever a (RatingState) -> List<RatingPoint> is expected.
 */
package app.rating

import com.kakao.taxi.presentation.rating.RatingState
import taxi.ratings.RatingPoint

internal object RatingPoint1ListSelector2 : (RatingState) -> List<RatingPoint> {

    override fun invoke(it: RatingState): List<RatingPoint> {
        return it.ratingPoint1List
    }
}
