/*
 * Labels a positive button with the confirm text and sets no click handler of its own.
 */
package com.kakao.taxi.ui

import app.dialog.StandardDialogScope.ButtonSpecBuilder as DialogButtonBuilder
import app.resources8.StringIds as StringResources
object ServiceRestrictedConfirmButton : (DialogButtonBuilder) -> Unit {
    override fun invoke(positiveButton: DialogButtonBuilder) {
        positiveButton.text(StringResources.base_confirm)
    }
}
