package com.kakao.taxi.ui.home

import app.dialog.StandardDialogScope.ButtonSpecBuilder as DialogButtonBuilder
import app.resources3.StringResourceIds as StringResources
class PositiveButtonConfigurator(private val fragment: DispatchingFragment) : (DialogButtonBuilder) -> Unit {

    /**
     * Marks the cancel button as destructive and wires it to cancel the current call on click.
     */
    override fun invoke(positiveButton: DialogButtonBuilder) {
        positiveButton.text(StringResources.taxi_call_cancel)
        positiveButton.destructive(true)
        positiveButton.visible(true)
        positiveButton.onClick(CancelCallClickListener(fragment))
    }
}
