package com.kakao.wheel.presentation.fragment

import app.resources8.StringIds
import app.dialog.StandardDialogScope.ButtonSpecBuilder

/**
 * Stateless dialog button-spec callback that labels the report dialog's button with the base
 * confirm string.
 */
internal object ReportConfirmButtonBuilder : (ButtonSpecBuilder) -> Unit {
    override fun invoke(builder: ButtonSpecBuilder) {
        builder.text(StringIds.base_confirm)
    }
}
