/*
 * Stateless confirm button for the restricted-use dialog; it sets only the label, so no click
 * action is attached here.
 */
package com.kakao.taxi.ui

import app.resources8.StringIds as StringResources
import app.dialog.StandardDialogScope.ButtonSpecBuilder as DialogButtonBuilder
internal object CallFailRestrictedButton : (DialogButtonBuilder) -> Unit {
    override fun invoke(builder: DialogButtonBuilder) {
        builder.text(StringResources.base_confirm)
    }
}
