/*
 * Suspend function fetching the multi-route option for the state captured at construction; that
 * state's taxiCall must be non-null, otherwise NullPointerException.
 */
package afterdispatch

import com.kakao.taxi.model.MultiRouteOption
import com.kakao.taxi.presentation.afterdispatch.AfterDispatchingState

class MultiRouteOptionFetcher(
    private val viewModel: AfterDispatchingViewModel2,
    private val state: AfterDispatchingState
) : suspend () -> MultiRouteOption {
    override suspend fun invoke(): MultiRouteOption =
        viewModel.getRouteUseCase.getMultiRouteOption(state.taxiCall!!.id)
}
