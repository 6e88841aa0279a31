package com.kakao.wheel.presentation.fragment

import strings.StringResources
import dialog.DialogBuilder.DialogButtonBuilder

/**
 * Confirm button text for the report dialog.
 */
internal object ReportConfirmButtonBuilder : (DialogButtonBuilder) -> Unit {
    override fun invoke(builder: DialogButtonBuilder) {
        builder.text(StringResources.base_confirm)
    }
}
