package com.kakao.taxi.ui.home

import dialog.DialogBuilder
import dialog.DialogIcons
import strings.StringResources

class StandardDialogConfigurator(private val fragment: DispatchingFragment) : (DialogBuilder) -> Unit {

    /**
     * Builds the cancel-call confirmation; only the positive button needs the fragment, because it
     * does the cancelling.
     */
    override fun invoke(standardDialog: DialogBuilder) {
        standardDialog.icon(DialogIcons.Default.CancelCall)
        standardDialog.title(StringResources.taxi_call_cancel)
        standardDialog.message(StringResources.taxi_dispatching_cancel_dialog_message)
        standardDialog.negativeButton(NegativeButtonConfigurator)
        standardDialog.positiveButton(PositiveButtonConfigurator(fragment))
    }
}
