/*
 * Sets a button to the shared cancel label, but its click runs RetryOnClick, which checks the
 * camera permission again on the fragment.
 */
package com.brisavik.newbike.presentation.altelio

import app.dialog.StandardDialogScope

import app.resources8.StringIds

class NegativeButtonConfig(private val fragment: AlteLioFragment) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(button: StandardDialogScope.ButtonSpecBuilder) {
        button.text(StringIds.base_cancel)
        button.onClick(RetryOnClick(fragment))
    }
}
