/*
 * Sets up a dialog button labeled with the base confirm string whose click dismisses the given
 * dialog through DismissOnClick.
 */
package com.kakao.t.presentation.home.biz

import app.dialog.StandardDialogScope
import android.app.Dialog
import app.resources8.StringIds

class PositiveButtonConfig(private val dialog: Dialog) : Function1<StandardDialogScope.ButtonSpecBuilder, Unit> {

    override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
        builder.text(StringIds.base_confirm)
        builder.onClick(DismissOnClick(dialog = dialog))
    }
}
