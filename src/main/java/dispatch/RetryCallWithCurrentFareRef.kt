/*
 * A no-argument action that asks the view model to retry the call at the current fare.
 */
package dispatch

import app.wheel.call.DispatchingViewModel

class RetryCallWithCurrentFareRef(
    private val viewModel: DispatchingViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.retryCallWithCurrentFare()
    }
}
