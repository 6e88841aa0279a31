/*
 * Fills a dialog scope with the common error message and a single positive button that shows the
 * platform OK string through OkButton.
 */
package com.kakao.wheel.presentation.fragment

import app.dialog.StandardDialogScope
import app.resources8.StringIds

/**
 * StandardDialog builder: message(wheel_error_common), positiveButton { text(android.R.string.ok) }.
 */
internal object CommonErrorDialog : (StandardDialogScope) -> Unit {
    override fun invoke(scope: StandardDialogScope) {
        scope.message(StringIds.wheel_error_common)
        scope.positiveButton(OkButton)
    }
}
