/*
 * Reducer copying the state with multiRouteOption set to the incoming Async at every stage;
 * TaxiCallUpdater later reads its value for screen data.
 */
package afterdispatch

import com.airbnb.mvrx.Async
import com.kakao.taxi.model.MultiRouteOption
import com.kakao.taxi.presentation.afterdispatch.AfterDispatchingState

object MultiRouteOptionUpdater : (AfterDispatchingState, Async<MultiRouteOption>) -> AfterDispatchingState {
    override fun invoke(state: AfterDispatchingState, async: Async<MultiRouteOption>): AfterDispatchingState =
        state.copy(multiRouteOption = async)
}
