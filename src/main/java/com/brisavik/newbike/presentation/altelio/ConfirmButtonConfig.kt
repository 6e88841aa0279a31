/*
 * Sets a dialog button to the shared confirm label and makes its click run the given callback
 * through ConfirmClick.
 */
package com.brisavik.newbike.presentation.altelio

import app.dialog.StandardDialogScope

import app.resources8.StringIds

class ConfirmButtonConfig(private val onConfirm: () -> Unit) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(button: StandardDialogScope.ButtonSpecBuilder) {
        button.text(StringIds.base_confirm)
        button.onClick(ConfirmClick(onConfirm))
    }
}
