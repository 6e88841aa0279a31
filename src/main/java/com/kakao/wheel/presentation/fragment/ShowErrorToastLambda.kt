package com.kakao.wheel.presentation.fragment

import app.feedback.ToastHelper
import app.resources8.StringIds

/**
 * Shows the common error toast whenever an event arrives.
 */
internal object ShowErrorToastLambda : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        // The event payload is ignored, so every emission shows the same message.
        ToastHelper.toast(StringIds.wheel_error_common)
    }
}
