/*
 * Reducer storing the route Async in currentPathDataAsync; on success it also records the route
 * time as directEstimatedTime on both the view model and the state.
 */
package afterdispatch

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Success
import com.kakao.taxi.model.PathData
import com.kakao.taxi.presentation.afterdispatch.AfterDispatchingState

class PathDataUpdater(private val viewModel: AfterDispatchingViewModel2) :
    (AfterDispatchingState, Async<PathData>) -> AfterDispatchingState {
    override fun invoke(state: AfterDispatchingState, async: Async<PathData>): AfterDispatchingState {
        var newState = state
        if (async is Success) {
            viewModel.directEstimatedTime = async().time
            newState = state.copy(directEstimatedTime = viewModel.directEstimatedTime)
        }
        // Copies newState, so a success keeps the new time while other stages leave the previous
        // time.
        return newState.copy(currentPathDataAsync = async)
    }
}
