/*
 * Reducer copying the state with ressuringMessage set to the given Async, so loading and failure
 * stages are stored as well.
 */
package afterdispatch

import com.airbnb.mvrx.Async
import com.kakao.taxi.model.RessuringMessage
import com.kakao.taxi.presentation.afterdispatch.AfterDispatchingState

object MessageAsyncUpdater : (AfterDispatchingState, Async<RessuringMessage>) -> AfterDispatchingState {
    override fun invoke(state: AfterDispatchingState, async: Async<RessuringMessage>): AfterDispatchingState =
        state.copy(ressuringMessage = async)
}
