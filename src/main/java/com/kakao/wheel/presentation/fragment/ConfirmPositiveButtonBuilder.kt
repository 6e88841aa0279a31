/*
 * Stateless dialog button-spec callback that labels the button with the shared base confirm
 * string.
 */
package com.kakao.wheel.presentation.fragment

import app.resources8.StringIds
import app.dialog.StandardDialogScope.ButtonSpecBuilder

internal object ConfirmPositiveButtonBuilder : (ButtonSpecBuilder) -> Unit {
    override fun invoke(builder: ButtonSpecBuilder) {
        builder.text(StringIds.base_confirm)
    }
}
