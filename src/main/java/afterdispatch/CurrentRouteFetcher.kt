/*
 * Suspend function fetching the current route path for the given taxi call's id through the view
 * model's route use case.
 */
package afterdispatch

import com.kakao.taxi.model.PathData
import com.kakao.taxi.model.TaxiCall

class CurrentRouteFetcher(
    private val viewModel: AfterDispatchingViewModel2,
    private val taxiCall: TaxiCall
) : suspend () -> PathData {
    override suspend fun invoke(): PathData =
        viewModel.getRouteUseCase.getCurrentRoute(taxiCall.id)
}
