package app.compose.rating

import app.wheel.call.RatingDriverViewModel

/**
 * Callback that shows the see-again guide dialog.
 */
internal class SeeAgainGuideAction(private val viewModel: RatingDriverViewModel) : () -> Unit {
    override fun invoke() {
        // Holds only the view model, so one instance serves repeated taps.
        viewModel.showSeeAgainGuideDialog()
    }
}
