package app.map.booking

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Success
import com.kakao.galnemex.presentation.map.MapState

internal class ToastMessageReducer(
    private val messageResId: Int?,
) : (MapState, Async<FareState>) -> MapState {
    override fun invoke(state: MapState, async: Async<FareState>): MapState {
        // Only a Success sets the toast; loading and failure states just update bottomSheetAsync.
        return if (async is Success) {
            state.copy(message = ToastNotice(messageResId), bottomSheetAsync = async)
        } else {
            state.copy(bottomSheetAsync = async)
        }
    }
}
