/*
 * Labels a dialog button with the shared base_confirm string wherever a button builder lambda is
 * expected.
 */
package com.kakao.wheel.ui

import app.dialog.StandardDialogScope
import app.resources8.StringIds

object ConfirmButtonConfig : (StandardDialogScope.ButtonSpecBuilder) -> Unit {

    override fun invoke(confirmButtonBuilder: StandardDialogScope.ButtonSpecBuilder) {
        confirmButtonBuilder.text(StringIds.base_confirm)
    }
}
