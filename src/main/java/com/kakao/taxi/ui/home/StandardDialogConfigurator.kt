/*
 * Fills a standard dialog for cancelling a dispatching call: a warning icon, the cancel title and
 * message, a negative button from NegativeButtonConfigurator, and a positive button whose click
 * cancels the fragment's current call.
 */
package com.kakao.taxi.ui.home

import app.dialog.StandardDialogScope
import app.dialog.ImageSource
import app.resources3.StringResourceIds as StringResources
class StandardDialogConfigurator(private val fragment: DispatchingFragment) : (StandardDialogScope) -> Unit {

    override fun invoke(standardDialog: StandardDialogScope) {
        standardDialog.icon(ImageSource.IconStyle.WarningIcon)
        standardDialog.title(StringResources.taxi_call_cancel)
        standardDialog.message(StringResources.taxi_dispatching_cancel_dialog_message)
        standardDialog.negativeButton(NegativeButtonConfigurator)
        standardDialog.positiveButton(PositiveButtonConfigurator(fragment))
    }
}
