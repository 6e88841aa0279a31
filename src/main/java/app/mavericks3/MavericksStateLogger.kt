package app.mavericks3

import com.airbnb.mvrx.MavericksState
import flow.Flow2
import kotlinx.coroutines.CoroutineScope

class MavericksStateLogger {

    /**
     * The flow is never collected, so no state is logged.
     */
    fun <State : MavericksState> logMavericksState(
        coroutineScope: CoroutineScope,
        viewModelName: String?,
        initialState: State,
        stateFlow: Flow2<State>
    ) {
        // Intentionally a no-op.
    }
}
