package app.rating

import M5.b_2
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.presentation.rating.RatingState

/**
 * Returns state.taxiCall as is, without unwrapping.
 */
internal object TaxiCallSelector : (RatingState) -> b_2<TaxiCall?>{
    override fun invoke(state: RatingState): b_2<TaxiCall?> {
        return  state.taxiCall
    }
}
