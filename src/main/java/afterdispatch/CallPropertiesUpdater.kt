/*
 * Reducer that stores the call-properties Async, at whatever stage, into callPropertiesAsync of a
 * copied state, leaving other fields unchanged.
 */
package afterdispatch

import com.airbnb.mvrx.Async
import com.kakao.taxi.model.CallProperties
import com.kakao.taxi.presentation.afterdispatch.AfterDispatchingState

object CallPropertiesUpdater : (AfterDispatchingState, Async<CallProperties>) -> AfterDispatchingState {
    override fun invoke(state: AfterDispatchingState, async: Async<CallProperties>): AfterDispatchingState =
        state.copy(callPropertiesAsync = async)
}
