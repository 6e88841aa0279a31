/*
 * Reducer that stores a successfully fetched taxi call and, when withScreenData is set, rebuilds
 * afterDispatchScreenData from it and the current multiRouteOption value; loading or failure
 * stages return an unchanged copy, so taxiCall keeps its last value.
 */
package afterdispatch

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Success
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.model.afterdispatch.makeAfterDispatchScreenData
import com.kakao.taxi.presentation.afterdispatch.AfterDispatchingState

class TaxiCallUpdater(private val withScreenData: Boolean) :
    (AfterDispatchingState, Async<TaxiCall>) -> AfterDispatchingState {
    override fun invoke(state: AfterDispatchingState, async: Async<TaxiCall>): AfterDispatchingState {
        if (async is Success) {
            return if (withScreenData) {
                state.copy(
                    taxiCall = async(),
                    afterDispatchScreenData = makeAfterDispatchScreenData(state.multiRouteOption(), async())
                )
            } else {
                state.copy(taxiCall = async())
            }
        }
        return state.copy()
    }
}
