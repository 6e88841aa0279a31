/*
 * Sets up a generic error dialog with the common error message and one OK button, defined by
 * ErrorDialogOkButton.
 */
package com.kakao.wheel.presentation.fragment

import app.resources8.StringIds
import app.dialog.StandardDialogScope

internal object ErrorDialogConfig : (StandardDialogScope) -> Unit {
    override fun invoke(builder: StandardDialogScope) {
        with(builder) {
            message(StringIds.wheel_error_common)
            positiveButton(ErrorDialogOkButton)
        }
    }
}
