/*
 * Passes fare events to the view model on the main dispatcher, but only when the held call is in
 * DRIVING status, has a non-null meter, and has the same id as the event's call. Events that fail
 * any of these checks are dropped silently.
 */
package ui.compose.afterdispatch

import afterdispatch.AfterDispatchingViewModel2
import com.kakao.taxi.model.TaxiCall
import kotlinx.coroutines.flow.FlowCollector
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import push.FareEvent

internal class FareEventEmitter(
    private val afterDispatchingViewModel: AfterDispatchingViewModel2,
    private val taxiCallState: MutableState<TaxiCall>,
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) = withContext(Dispatchers.Main) {
        // A value that is not a FareEvent makes this cast throw a ClassCastException.
        val fareEvent = value as FareEvent
        if (
            taxiCallState.value.status == TaxiCall.Status.DRIVING &&
            fareEvent.callId == taxiCallState.value.id &&
            taxiCallState.value.meter != null
        ) {
            afterDispatchingViewModel.updateFareEvent(fareEvent)
        }
    }
}
