/*
 * A stateless button spec that sets only the text, to the base confirm string, with no click
 * handler or style.
 */
package com.kakao.taxi.ui.home

import app.dialog.StandardDialogScope
import app.resources8.StringIds as StringResources
internal object ConfirmButtonDialog : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(positiveButton: StandardDialogScope.ButtonSpecBuilder) {
        positiveButton.text(StringResources.base_confirm)
    }
}
