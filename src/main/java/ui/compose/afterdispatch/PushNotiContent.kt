/*
 * Shows the push-notification section only while the call is PASSENGER_WAITING or DISPATCHED. For
 * any other status it tells the view model to stop checking distance. Closing the section sets
 * rideInfoVisibleState to true and clears the approach message in the view model.
 */
package ui.compose.afterdispatch

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.kakao.taxi.model.TaxiCall
import afterdispatch.AfterDispatchingViewModel2
import androidx.compose.foundation.layout.ColumnScope
import ui.afterdispatch.section.AfterDispatchPushNotiSection

internal class PushNotiContent(
    private val screenKey: String,
    private val viewModel: AfterDispatchingViewModel2,
    private val taxiCallState: MutableState<TaxiCall>,
    private val rideInfoVisibleState: MutableState<Boolean>
) {

    @Composable
    operator fun invoke(scope: ColumnScope) {
        val call = taxiCallState.value
        if (call.status == TaxiCall.Status.PASSENGER_WAITING ||
            call.status == TaxiCall.Status.DISPATCHED) {
            AfterDispatchPushNotiSection(
                screenKey,
                rideInfoVisibleState.value,
                onCloseClick = {
                    rideInfoVisibleState.value = true
                    viewModel.setApproachMessage(null)
                }
            )
        } else {
            // This branch runs on each recomposition while the status is neither waiting nor
            // dispatched, so stopCheckingDistance can be called more than once.
            viewModel.stopCheckingDistance()
        }
    }


}
