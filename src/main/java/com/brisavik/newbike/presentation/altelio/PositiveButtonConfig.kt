/*
 * Sets a button to the shared "set" label and makes its click run OpenAppSettingsClick for the
 * given fragment.
 */
package com.brisavik.newbike.presentation.altelio

import app.dialog.StandardDialogScope

import app.resources8.StringIds

class PositiveButtonConfig(private val fragment: AlteLioFragment) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(button: StandardDialogScope.ButtonSpecBuilder) {
        button.text(StringIds.base_general_set)
        button.onClick(OpenAppSettingsClick(fragment))
    }
}
