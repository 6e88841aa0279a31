/*
 * A no-argument action that asks the dispatching view model to close the top banner.
 */
package dispatch

import app.wheel.call.DispatchingViewModel

class CloseTopBannerAction(
    private val viewModel: DispatchingViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.closeTopBanner()
    }
}
