package app.rating

import com.airbnb.mvrx.Async
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.presentation.rating.RatingState

/**
 * Returns state.taxiCall as is, without unwrapping.
 */
internal object TaxiCallSelector : (RatingState) -> Async<TaxiCall?>{
    override fun invoke(state: RatingState): Async<TaxiCall?> {
        return  state.taxiCall
    }
}
