package ui.compose.safeplus

import com.airbnb.mvrx.Async
import com.kakao.taxi.presentation.afterdispatch.AfterDispatchingState

/** Reads `AfterDispatchingState.ressuringMessage`. */
internal val AfterDispatchRessuringMessageProperty: (AfterDispatchingState) -> Async<*> =
    AfterDispatchingState::ressuringMessage
