/*
 * Sets up a dialog's confirm button. It gets the base_confirm label and a click action that moves
 * the ride flow to search and dismisses that same dialog.
 */
package com.kakao.taxi.ui.home

import app.resources8.StringIds
import app.dialog.StandardDialogScope

internal class EditFragmentPositiveButtonConfig(
    private val fragment: EditFragment,
    private val standardDialog: StandardDialogScope
) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(buttonBuilder: StandardDialogScope.ButtonSpecBuilder) {
        buttonBuilder.text(StringIds.base_confirm)
        // The same dialog scope is passed on, so the click dismisses the dialog whose button is
        // being built.
        buttonBuilder.onClick(EditFragmentDismissDialogAction(fragment, standardDialog))
    }
}
