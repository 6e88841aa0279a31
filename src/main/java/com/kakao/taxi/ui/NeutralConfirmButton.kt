/*
 * Shared button spec that only labels a dialog's neutral button with the base confirm string; it
 * sets no click handler.
 */
package com.kakao.taxi.ui

import app.dialog.StandardDialogScope
import app.resources8.StringIds as StringResources
object NeutralConfirmButton : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(button: StandardDialogScope.ButtonSpecBuilder) {
        button.text(StringResources.base_confirm)
    }
}
