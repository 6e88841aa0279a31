/*
 * Sets up a dialog button for the given fragment, labelling it with the shared confirm text.
 */
package com.kakao.taxi.ui.home

import app.dialog.StandardDialogScope
import app.resources8.StringIds

/**
 * Dialog builder for reset confirmation: on confirm, call applyCurrentLocation().
 */
private class ResetDialogBuilder(
    private val fragment: SearchFragment,
) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
        builder.text(StringIds.base_confirm)
        builder.onClick {
            // Runs only when the button is clicked, not when the builder is invoked.
            fragment.applyCurrentLocation()
        }
    }
}
