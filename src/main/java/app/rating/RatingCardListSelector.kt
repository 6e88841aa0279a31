/*
 * Reads the payment card list out of a RatingState, so it can be passed wherever a state selector
 * is expected.
 */
package app.rating

import com.kakao.taxi.presentation.rating.RatingState
import payment4.PaymentProviders

internal object RatingCardListSelector : (RatingState) -> List<PaymentProviders.PaymentMethod2>? {
    override fun invoke(state: RatingState): List<PaymentProviders.PaymentMethod2> {
        return  state.cardList
    }
}
