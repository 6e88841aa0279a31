package afterdispatch

import com.airbnb.mvrx.Async
import com.kakao.taxi.model.Popup
import com.kakao.taxi.presentation.afterdispatch.AfterDispatchingState

object PopupUpdater : (AfterDispatchingState, Async<Popup>) -> AfterDispatchingState {
    /**
     * Popup results land in popUp, at every async stage.
     */
    override fun invoke(state: AfterDispatchingState, async: Async<Popup>): AfterDispatchingState =
        state.copy(popUp = async)
}
