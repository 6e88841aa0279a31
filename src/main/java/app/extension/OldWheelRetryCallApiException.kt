/*
 * Turns a GatewayException from a retried wheel call into feedback on an older WheelBaseActivity
 * screen. Most error codes map to a message that is passed to showDialog, while 4031, 6002, 6020
 * and 6021 show their own dialog and return without calling it. Any null or empty message becomes
 * wheel_retry_fail, and showDialog's second argument is true exactly when the final text equals
 * that string. For example, an unlisted code with HTTP status 500 gets a null fallback, so it
 * shows wheel_retry_fail with true.
 */
package app.extension

import app.feedback.PaymentDialogs
import app.resources8.StringIds
import com.kakao.t.library.core.util.exception.GatewayException

/**
 * The same retry-error handling as the one for the current wheel screens, for the older screens
 * built on com.kakao.wheel.ui.base.WheelBaseActivity.
 */
internal fun com.kakao.wheel.ui.base.WheelBaseActivity.handleRetryCallApiException(
    error: GatewayException,
    showDialog: (String, Boolean) -> Unit,
) {
    // Message derived from the HTTP status, used when the error code gives none
    val httpErrorMessage = when (error.httpCode) {
        409 -> getString(StringIds.base_service_unavailable_long)
        503 -> getString(StringIds.wheel_error_service_unavailable)
        else -> null
    }

    val result = when (error.code) {
        // 4013 and 20010 prefer the server's message. If that message is empty they use the HTTP
        // fallback, which is null unless the status is 409 or 503.
        4013 -> if (error.message.isNotEmpty()) error.message else httpErrorMessage
        4031 -> {
            // The limited-user dialog replaces the message dialog, and its callback goes to wheel
            // home.
            PaymentDialogs.showLimitedUserDialog(this) {
                goToWheelHome()
            }
            return
        }
        4061 -> if (error.message.isNotEmpty()) error.message else getString(StringIds.wheel_error_card_unavailable)
        4040, 4062 -> getString(StringIds.wheel_riding_coupon_change_error)
        6020, 6021 -> {
            PaymentDialogs.showTPointErrorDialog(this, error.code)
            return
        }
        4090 -> getString(StringIds.base_service_unavailable_long)
        20009 -> getString(StringIds.wheel_error_has_dispatching_call)
        20010 -> if (error.message.isNotEmpty()) error.message else httpErrorMessage
        60003 -> getString(StringIds.wheel_call_biz_error_cannot_use)
        60004 -> getString(StringIds.wheel_call_biz_invalid_company)
        60009 -> getString(StringIds.wheel_call_biz_error_invalid_group)
        60010 -> getString(StringIds.wheel_call_biz_error_invalid_group_unpaid)
        60011 -> getString(StringIds.wheel_call_biz_error_invalid_group_time_issue)
        60012 -> getString(StringIds.wheel_call_biz_error_invalid_group_start_location)
        60013 -> getString(StringIds.wheel_call_biz_error_invalid_pass_code)
        60014 -> getString(StringIds.wheel_call_biz_error_exceed_code)
        60016 -> getString(StringIds.wheel_call_biz_error_invalid_group_end_location)
        60017 -> getString(StringIds.wheel_call_biz_error_exceed_payment)
        // 6002 is handled the same way as 6020 and 6021.
        6002 -> {
            PaymentDialogs.showTPointErrorDialog(this, error.code)
            return
        }
        else -> httpErrorMessage
    }

    (result.takeUnless { it.isNullOrEmpty() }
        ?: getString(StringIds.wheel_retry_fail)).let { toastStr ->
        showDialog(toastStr, toastStr == getString(StringIds.wheel_retry_fail))
    }
}
