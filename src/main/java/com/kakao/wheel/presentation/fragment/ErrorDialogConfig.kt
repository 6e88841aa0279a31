package com.kakao.wheel.presentation.fragment

import strings.StringResources
import dialog.DialogBuilder

/**
 * Generic error dialog: a fixed common message and a single OK button.
 */
internal object ErrorDialogConfig : (DialogBuilder) -> Unit {
    override fun invoke(builder: DialogBuilder) {
        with(builder) {
            message(StringResources.wheel_error_common)
            positiveButton(ErrorDialogOkButton)
        }
    }
}
