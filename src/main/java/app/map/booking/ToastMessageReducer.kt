/*
 * Reducer that always stores the Fare load result as the bottom sheet and sets a toast action only
 * on Success.
 */
package app.map.booking

import app.booking.model2.LocationState.Fare
import app.booking.model2.Notice2
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Success
import com.kakao.galnemex.presentation.map.MapState

internal class ToastMessageReducer(
    private val messageResId: Int?,
) : (MapState, Async<Fare>) -> MapState {
    override fun invoke(state: MapState, async: Async<Fare>): MapState {
        return if (async is Success) {
            // The toast is built even when messageResId is null.
            state.copy(action = Notice2.Toast(messageResId), bottomSheet = async)
        } else {
            state.copy(bottomSheet = async)
        }
    }
}
