/*
 * A no-argument action that tells the view model the user chose to retry with the recommended
 * fare.
 */
package dispatch

import app.wheel.call.DispatchingViewModel

class RetryWithRecommendFareRef(
    private val viewModel: DispatchingViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onClickRetryWithRecommendFare()
    }
}
