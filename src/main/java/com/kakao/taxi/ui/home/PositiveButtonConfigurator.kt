/*
 * Sets up a dialog's visible, destructive call-cancel button, whose click listener asks the
 * dispatching view model to cancel the fragment's current call by id. The listener keeps only the
 * fragment, not a call.
 */
package com.kakao.taxi.ui.home

import android.content.DialogInterface
import app.dialog.StandardDialogScope.ButtonSpecBuilder as DialogButtonBuilder
import app.resources3.StringResourceIds as StringResources
class PositiveButtonConfigurator(private val fragment: DispatchingFragment) : (DialogButtonBuilder) -> Unit {

    override fun invoke(positiveButton: DialogButtonBuilder) {
        positiveButton.text(StringResources.taxi_call_cancel)
        positiveButton.destructive(true)
        positiveButton.visible(true)
        positiveButton.onClick(CancelCurrentCallListener(fragment))
    }

    /** Cancels the call the dispatching screen shows at click time (none: nothing happens). */
    private class CancelCurrentCallListener(
        private val fragment: DispatchingFragment
    ) : (DialogInterface) -> Unit {
        override fun invoke(dialog: DialogInterface) {
            fragment.currentCall?.let { fragment.dispatchingViewModel.cancelCall(it.id) }
        }
    }
}
