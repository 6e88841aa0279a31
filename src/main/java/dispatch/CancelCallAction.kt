/*
 * A no-argument action that cancels the current call through the dispatching view model.
 */
package dispatch

import app.wheel.call.DispatchingViewModel

class CancelCallAction(
    private val viewModel: DispatchingViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.cancelCall()
    }
}
