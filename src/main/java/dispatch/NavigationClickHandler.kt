/*
 * A no-argument click handler that sends a navigation click to the dispatching view model.
 */
package dispatch

import app.wheel.call.DispatchingViewModel

class NavigationClickHandler(
    private val viewModel: DispatchingViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onNavigationClick()
    }
}
