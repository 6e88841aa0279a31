/*
 * A no-argument action that tells the view model the user chose to retry with another fare.
 */
package dispatch

import app.wheel.call.DispatchingViewModel

class RetryWithOtherFareRef(
    private val viewModel: DispatchingViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onClickRetryWithOtherFare()
    }
}
