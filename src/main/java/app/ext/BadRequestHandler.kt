/*
 * Maps a gateway error to user feedback inside the consign activity. The HTTP status picks a first
 * message, and the error code may then replace it or open a dedicated dialog instead. Any text
 * still null or empty falls back to a retry or common string. Codes that open their own dialog
 * return before the error dialog, so each call shows only one dialog.
 */
package app.ext

import app.resources8.StringIds
import com.kakao.consignment.presentation.view.activity.ConsignBaseActivity
import com.kakao.t.library.core.util.exception.GatewayException
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

fun ConsignBaseActivity.handleCallApiBadRequest(error: GatewayException, isRetry: Boolean = false) {
    // Only 503 and 409 set a message here; any other status leaves null, so the code mapping or
    // the fallback decides.
    var message = when (error.httpCode) {
        503 -> getString(StringIds.consign_error_service_unavailable)
        409 -> getString(StringIds.base_service_unavailable_long)
        else -> null
    }
    // Codes absent from this when keep the status-derived message, e.g. status 503 with code 1234
    // still shows the service-unavailable text.
    when (error.code) {
        4040 -> message = getString(StringIds.consign_coupon_invalid)
        // A null or empty server message leaves the earlier value, so status 409 plus code 4013
        // with no message shows the long unavailable text.
        4013 -> if (error.message?.isNotEmpty() == true) {
            message = error.message
        }
        // Returns early so the generic error dialog is not shown on top of the limited-user
        // dialog; the second callback does nothing.
        4031 -> {
            showLimitedUserDialog(
                {
                    navigationApi.serviceInquiry()
                },
                {}
            )
            return
        }
        4014 -> {
            // The 500 ms timer delays opening the pay connect screen after the dialog callback,
            // the result is observed on the main thread, and the subscription is passed to bind on
            // this activity.
            showKakaoPayConnect {
                (Observable
                        .timer(500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { userApi.showKakaoPay(connect = true) {} }).bind(this)
            }
            return
        }
        4230 -> {
            // pin lock
            showPinLock {
                navigationApi.serviceInquiry()
            }
            return
        }
        // Same delayed pattern as 4014 but opens registration instead; the other two dialog
        // callbacks are empty.
        4231-> {
            // password attempt limit
            showPayPasswordLimitDialog({
                (Observable
                        .timer(500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { userApi.showKakaoPay(register = true) {} }).bind(this)
            }, {
            }, {
            })
            return
        }
        4090 -> message = getString(StringIds.base_service_unavailable_long)
        // Prefers the server text, falling back to the card-unavailable string when it is null or
        // empty.
        4061 -> message = if (error.message?.isNotEmpty() == true) {
            error.message
        } else {
            getString(StringIds.consign_error_card_unavailable)
        }
        4062 -> message = getString(StringIds.consign_coupon_invalid)
        4080 -> message = getString(StringIds.base_pay_error_timeout)
        60017 -> {
            message = getString(StringIds.consign_call_biz_error_exceed_payment)
        }
        60003 -> {
            message = getString(StringIds.consign_call_biz_error_cannot_use)
        }
        60000 -> {
            message = getString(StringIds.consign_call_biz_error_cannot_use)
        }
        60004 -> {
            message = getString(StringIds.consign_call_biz_invalid_company)
        }
        60009 -> {
            message = getString(StringIds.consign_call_biz_error_invalid_group)
        }
        60010 -> {
            message = getString(StringIds.consign_call_biz_error_invalid_group_unpaid)
        }
        60011 -> {
            message = getString(StringIds.consign_call_biz_error_invalid_group_time_issue)
        }
        60012 -> {
            message = getString(StringIds.consign_call_biz_error_invalid_group_start_location)
        }
        60013 -> {
            message = getString(StringIds.consign_call_biz_error_invalid_pass_code)
        }
        60014 -> {
            message = getString(StringIds.consign_call_biz_error_exceed_code)
        }
        60016 -> {
            message = getString(StringIds.consign_call_biz_error_invalid_group_end_location)
        }
        20010 -> if (error.message?.isNotEmpty() == true) {
            message = error.message
        }
        20013 -> {
            message = getString(StringIds.consign_call_biz_error_need_corporate_account)
        }
        20014 -> {
            message = getString(StringIds.consign_call_biz_error_invalid_invoice_account)
        }
    }
    // isRetry only matters here: it applies when neither the status nor the code produced a
    // non-empty message.
    if (message.isNullOrEmpty()) {
        message = if (isRetry) {
            getString(StringIds.consign_retry_fail)
        } else {
            getString(StringIds.consign_error_common)
        }
    }
    // The second argument is true whenever the chosen text equals the retry-fail string.
    showErrorDialog(message, message == getString(StringIds.consign_retry_fail))
}
