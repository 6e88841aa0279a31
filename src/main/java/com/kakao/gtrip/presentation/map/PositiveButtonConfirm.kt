/*
 * Dialog button spec that sets the positive button's text to the base confirm string.
 */
package com.kakao.gtrip.presentation.map

import app.resources8.StringIds
import app.dialog.StandardDialogScope

object PositiveButtonConfirm : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(confirm: StandardDialogScope.ButtonSpecBuilder) {
        confirm.text(StringIds.base_confirm)
    }
}
