/*
 * Drives the completion screen's state: it loads the reservation detail once at creation and loads
 * the penalty count whenever isPenalty becomes true, storing each result in state as an Async
 * value.
 */
package presentation.complete

import app.map.util.mavericksViewModel
import app.usecase7.GetPenaltyCountUseCase
import app.usecase7.GetReservationDetailUseCase
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.kakao.mdrt.presentation.complete.CompleteState

class CompleteViewModel(
    initialState: CompleteState,
    private val getPenaltyCount: GetPenaltyCountUseCase,
    private val getReservationDetail: GetReservationDetailUseCase,
) : MavericksViewModel<CompleteState>(initialState) {

    init {
        fetchReservationDetail()
        // Load the penalty count whenever the state reports a penalty.
        onEach(CompleteState::isPenalty) {
            // onEach also runs for the current value, so an initial state with isPenalty true
            // loads the count at once.
            if (it) fetchPenaltyCount()
        }
    }

    /**
     * withState reads callId when this runs, which from init means the initial state's callId.
     */
    private fun fetchReservationDetail() = withState { state ->
        suspend {
            getReservationDetail(state.callId)
        }.execute { copy(reservation = it) }
    }

    private fun fetchPenaltyCount() {
        // Each call starts a new request; execute writes Loading, then Success or Fail, into
        // penaltyCount.
        suspend {
            getPenaltyCount()
        }.execute { copy(penaltyCount = it) }
    }

    companion object : MavericksViewModelFactory<CompleteViewModel, CompleteState> {
        override fun create(viewModelContext: ViewModelContext, state: CompleteState): CompleteViewModel =
            mavericksViewModel { CompleteViewModel(state, get(), get()) }
    }
}
