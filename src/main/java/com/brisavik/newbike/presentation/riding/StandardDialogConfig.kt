package com.brisavik.newbike.presentation.riding

import com.airbnb.mvrx.withState
import app.dialog.StandardDialogScope
import app.dialog.update

/**
 * Dialog builder for the penalty confirm dialog shown from RidingFragment.
 */
internal class StandardDialogConfig(
    private val fragment: RidingFragment,
) : Function1<StandardDialogScope, Unit> {

    override fun invoke(dialog: StandardDialogScope) {
        // Not cancelable, so the dialog leaves only through one of its buttons.
        dialog.cancelable(false)
        // onEach is a member extension of MavericksView, so the fragment has to be the receiver
        with(fragment) {
            // Runs again each time penaltyInfo changes and refills the same dialog from the latest
            // state.
            fragment.viewModel.onEach(PenaltyInfoAccessor) { penaltyInfo ->
                dialog.dialog.update {
                    withState(fragment.viewModel, PenaltyDialogStateHandler(
                        penaltyInfo = penaltyInfo,
                        scope = this,
                        fragment = fragment,
                    ))
                }
            }
        }
    }
}
