/*
 * Takes a view model's name, initial state and state stream for logging, but ignores every
 * argument and never collects the flow.
 */
package app.mavericks3

import com.airbnb.mvrx.MavericksState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.CoroutineScope

class MavericksStateLogger {

    fun <State : MavericksState> logMavericksState(
        coroutineScope: CoroutineScope,
        viewModelName: String?,
        initialState: State,
        stateFlow: Flow<State>
    ) {
        // Intentionally a no-op.
    }
}
