package com.kakao.wheel.presentation.fragment

import strings.StringResources
import dialog.DialogBuilder.DialogButtonBuilder

/**
 * Positive button text for confirm dialogs.
 */
internal object ConfirmPositiveButtonBuilder : (DialogButtonBuilder) -> Unit {
    override fun invoke(builder: DialogButtonBuilder) {
        builder.text(StringResources.base_confirm)
    }
}
