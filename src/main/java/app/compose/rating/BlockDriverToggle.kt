/*
 * Flips the view model's block-driver flag.
 */
package app.compose.rating

import app.wheel.call.RatingDriverViewModel

/**
 * Toggles block-driver check.
 */
internal class BlockDriverToggle(
    private val viewModel: RatingDriverViewModel,
    private val viewState: RatingDriverViewModel.ViewState
) : () -> Unit {
    override fun invoke() {
        // Negates the viewState captured at construction, not a fresh read of state.
        viewModel.updateIsBlockDriverCheck(!viewState.isDriverChecked)
    }
}
