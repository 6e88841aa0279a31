/*
 * Shows a dialog for a gateway error code from a taxi call and tells the caller whether the code
 * was handled. handleCallApiErrorWithDialog switches on code: each listed code builds and shows
 * one dialog and yields true, and any other code yields false so the caller must react itself.
 * Dialogs use two styles: a UnicornDialog.Builder chain ended by show(), or a standardDialog spec
 * handed to activity.showSafely. The listener, a no-op by default, is attached to the confirm
 * button only in some branches. isBizCallError checks its own fixed list of codes, which is not
 * derived from these branches.
 */
package app.location8

import android.app.Activity
import android.content.DialogInterface
import androidx.core.content.ContextCompat
import app.dialog.DialogSpec
import app.dialog.ImageSource
import app.dialog.standardDialog
import app.listdialog.UnicornDialog
import app.resources3.DrawableRes as DrawableIds
import app.resources3.StringResourceIds
import app.resources8.StringIds
import app.ui.util.showSafely
import com.kakao.taxi.TaxiPlugin
import com.kakao.t.library.core.util.exception.GatewayException

/**
 * 호출 에러 상태별 다이얼로그 노출
 */
fun GatewayException.handleCallApiErrorWithDialog(activity: Activity, listener: (DialogInterface) -> Unit = {}): Boolean = when (code) {

    // The body text is the exception's own message, not a string resource. The confirm button gets
    // no listener, so the caller is not told when it is tapped.
    4013 -> {
        UnicornDialog.Builder(activity)
            .setMessage(message)
            .setPositiveButton(StringResourceIds.taxi_confirm)
            .show()
        // True is returned right after show(). The user's answer can reach the caller only through
        // listener, in branches that attach it.
        true
    }

    // Unlike 4013, the text is a fixed resource and confirm passes the dialog to listener, so the
    // caller can continue its flow once the user acknowledges.
    4014 -> {
        UnicornDialog.Builder(activity)
            .setMessage(StringIds.base_pay_error_disconnected)
            .setPositiveButton(StringResourceIds.taxi_confirm, listener)
            .show()
        true
    }

    // There is no cancelable(true) call here, unlike most standardDialog branches, and no onClick,
    // so listener is never invoked for this code.
    4031 -> {
        activity.showSafely(
            activity.standardDialog {
                title(StringResourceIds.taxi_error_service_restricted_use)
                message(StringResourceIds.taxi_callview_blocked_dialog_message)
                icon(ImageSource.IconStyle.WarningIcon)
                positiveButton {
                    text(StringIds.base_confirm)
                }
            }
        )
        true
    }

    // This dialog has a title and icon but no message text. Its confirm button is the only path to
    // listener.
    4061 -> {
        activity.showSafely(
            activity.standardDialog {
                cancelable(true)
                title(StringIds.taxi_pay_error_not_available)
                // getDrawable may return null. In that case the let block is skipped and the
                // dialog is built without an icon instead of failing.
                val drawable = ContextCompat.getDrawable(activity, DrawableIds.taxi_ic_48_info_payment)
                drawable?.let { icon(ImageSource.DrawableSource(it)) }
                positiveButton {
                    text(StringResourceIds.taxi_confirm)
                    onClick(listener)
                }
            }
        )
        true
    }

    // Same shape as 4013 (server message, confirm button), but here confirm calls listener.
    4080 -> {
        UnicornDialog.Builder(activity)
            .setMessage(message)
            .setPositiveButton(StringResourceIds.taxi_confirm, listener)
            .show()
        true
    }

    // Combines a fixed restricted-use title with the server-supplied message, and passes the
    // confirm click to listener.
    4090 -> {
        activity.showSafely(
            activity.standardDialog {
                cancelable(true)
                title(StringResourceIds.taxi_error_service_restricted_use)
                icon(ImageSource.IconStyle.WarningIcon)
                message(message)
                positiveButton {
                    text(StringResourceIds.taxi_confirm)
                    onClick(listener)
                }
            }
        )
        true
    }

    // Same shape as 4013: the server message and a confirm button without listener.
    6001 -> {
        UnicornDialog.Builder(activity)
            .setMessage(message)
            .setPositiveButton(StringResourceIds.taxi_confirm)
            .show()
        true
    }

    // The title and message both come from resources and the exception's message is ignored.
    // Confirm calls listener.
    30010 -> {
        activity.showSafely(
            activity.standardDialog {
                cancelable(true)
                icon(ImageSource.IconStyle.ErrorIcon)
                title(StringIds.taxi_appointed_reservation_unavailable_driver)
                message(StringIds.taxi_appointed_reservation_taxi_choose_another_driver)
                positiveButton {
                    text(StringResourceIds.taxi_confirm)
                    onClick(listener)
                }
            }
        )
        true
    }
    // BIZ 호출 에러
    60000, 60003 -> {
        // Both 60000 and 60003 share this dialog. isBizCallError returns true for 60000 but false
        // for 60003, so the two code lists have to be edited separately.
        activity.showSafely(
            activity.standardDialog {
                cancelable(true)
                icon(ImageSource.IconStyle.WarningIcon)
                title(StringIds.biz_account_not_connected_dialog_title)
                message(StringIds.taxi_callview_biz_error_dialog_invalid_account_message)
                positiveButton {
                    text(StringResourceIds.taxi_confirm)
                    onClick(listener)
                }
            }
        )
        true
    }

    // The server message appears under a fixed call-failed title. Confirm has no onClick, so
    // listener is not called.
    60022 -> {
        activity.showSafely(
            activity.standardDialog {
                cancelable(true)
                icon(ImageSource.IconStyle.WarningIcon)
                title(StringIds.taxi_call_failed)
                message(message)
                positiveButton {
                    text(StringResourceIds.taxi_confirm)
                }
            }
        )
        true
    }

    4230 -> {
        // The whole dialog comes from the predefined DialogSpec.PinLocked. The lambda it receives
        // calls TaxiPlugin's serviceInquiry and runs whenever PinLocked invokes it, not at this
        // point.
        activity.showSafely(activity.standardDialog(DialogSpec.PinLocked({ TaxiPlugin.navigationApi.serviceInquiry() })))
        true
    }

    4231 -> {
        // The resource is resolved to text with getString before it is set. The other
        // UnicornDialog branches pass a resource id or the message string directly.
        UnicornDialog.Builder(activity).setMessage(activity.getString(StringIds.base_pay_error_pay_pin_failure_banned))
            .setNegativeButton(StringIds.base_pay_error_cancel)
            .setPositiveButton(StringIds.base_pay_error_regist_again) {
                // PIN 번호 재등록
                val delegate = TaxiPlugin.pluginContext.userApi
                // Cancel only dismisses. Confirm opens the pay screen to register the PIN again.
                // Neither button calls listener.
                delegate.showKakaoPay(register = true)
            }.show()
        true
    }

    // 30001, 30003 and 30004 build the same dialog: restricted-use title, server message, warning
    // icon, not cancelable-configured and no listener. 4031 differs only in using a fixed message.
    30001 -> {
        activity.showSafely(
            activity.standardDialog {
                title(StringResourceIds.taxi_error_service_restricted_use)
                message(message)
                icon(ImageSource.IconStyle.WarningIcon)
                positiveButton {
                    text(StringIds.base_confirm)
                }
            }
        )
        true
    }

    30002 -> {
        // Same as 4013 and 6001: server message, confirm without listener.
        UnicornDialog.Builder(activity)
            .setMessage(message)
            .setPositiveButton(StringResourceIds.taxi_confirm)
            .show()
        true
    }

    30003 -> {
        activity.showSafely(
            activity.standardDialog {
                title(StringResourceIds.taxi_error_service_restricted_use)
                message(message)
                icon(ImageSource.IconStyle.WarningIcon)
                positiveButton {
                    text(StringIds.base_confirm)
                }
            }
        )
        true
    }

    30004 -> {
        activity.showSafely(
            activity.standardDialog {
                title(StringResourceIds.taxi_error_service_restricted_use)
                message(message)
                icon(ImageSource.IconStyle.WarningIcon)
                positiveButton {
                    text(StringIds.base_confirm)
                }
            }
        )
        true
    }

    30005 -> {
        // Same as 4080: server message with listener on confirm.
        UnicornDialog.Builder(activity)
            .setMessage(message)
            .setPositiveButton(StringResourceIds.taxi_confirm, listener)
            .show()
        true
    }

    60004 -> {
        // This is a corporation-related message under the call-failed title, with listener on
        // confirm. isBizCallError does not include 60004.
        activity.showSafely(
            activity.standardDialog {
                cancelable(true)
                icon(ImageSource.IconStyle.WarningIcon)
                title(StringIds.taxi_call_failed)
                message(StringIds.taxi_callview_biz_error_dialog_invalid_corporation)
                positiveButton {
                    text(StringResourceIds.taxi_confirm)
                    onClick(listener)
                }
            }
        )
        true
    }

    60009 -> { // BIZ 계정의 부서가 유효하지 않음
        // A fixed resource message with no onClick on confirm, unlike the neighbouring 60010 to
        // 60012, which all call listener.
        activity.showSafely(
            activity.standardDialog {
                cancelable(true)
                icon(ImageSource.IconStyle.WarningIcon)
                title(StringIds.taxi_call_failed)
                message(StringIds.taxi_callview_biz_error_dialog_invalid_group_message)
                positiveButton {
                    text(StringResourceIds.taxi_confirm)
                }
            }
        )
        true
    }

    60010 -> { // BIZ 부채 에러
        activity.showSafely(
            activity.standardDialog {
                cancelable(true)
                icon(ImageSource.IconStyle.WarningIcon)
                title(StringIds.taxi_call_failed)
                message(StringIds.taxi_callview_biz_error_dialog_debt_message)
                positiveButton {
                    text(StringResourceIds.taxi_confirm)
                    onClick(listener)
                }
            }
        )
        true
    }

    60011 -> {
        activity.showSafely(
            activity.standardDialog {
                cancelable(true)
                icon(ImageSource.IconStyle.WarningIcon)
                title(StringIds.taxi_call_failed)
                message(StringIds.taxi_callview_biz_error_dialog_invalid_time_message)
                positiveButton {
                    text(StringResourceIds.taxi_confirm)
                    onClick(listener)
                }
            }
        )
        true
    }

    60012 -> {
        activity.showSafely(
            activity.standardDialog {
                cancelable(true)
                icon(ImageSource.IconStyle.WarningIcon)
                title(StringIds.taxi_call_failed)
                message(StringIds.taxi_callview_biz_error_dialog_invalid_origin_message)
                positiveButton {
                    text(StringResourceIds.taxi_confirm)
                    onClick(listener)
                }
            }
        )
        true
    }

    60013 -> { // Biz 패스워드가 일치하지 않음
        // The only BIZ code here shown with UnicornDialog. It has no listener, so the caller
        // cannot observe the dismissal.
        UnicornDialog.Builder(activity)
            .setMessage(StringIds.taxi_callview_biz_error_dialog_wrong_password_message)
            .setPositiveButton(StringResourceIds.taxi_confirm)
            .show()
        true
    }

    60014 -> { // Biz 패스워드 검증 실패 횟수 초과
        // Confirm only closes the dialog. listener is not attached, so the caller learns nothing
        // beyond the true return.
        activity.showSafely(
            activity.standardDialog {
                cancelable(true)
                icon(ImageSource.IconStyle.WarningIcon)
                title(StringIds.taxi_call_failed)
                message(StringIds.taxi_callview_biz_error_dialog_too_many_wrong_password_message)
                positiveButton {
                    text(StringResourceIds.taxi_confirm)
                }
            }
        )
        true
    }

    60016 -> {
        // 60016 and 60017 are identical to each other and to 60022 apart from the case label. None
        // of them is in isBizCallError.
        activity.showSafely(
            activity.standardDialog {
                cancelable(true)
                icon(ImageSource.IconStyle.WarningIcon)
                title(StringIds.taxi_call_failed)
                message(message)
                positiveButton {
                    text(StringResourceIds.taxi_confirm)
                }
            }
        )
        true
    }

    60017 -> {
        activity.showSafely(
            activity.standardDialog {
                cancelable(true)
                icon(ImageSource.IconStyle.WarningIcon)
                title(StringIds.taxi_call_failed)
                message(message)
                positiveButton {
                    text(StringResourceIds.taxi_confirm)
                }
            }
        )

        // Every handled branch ends with true as soon as its dialog is requested. The else branch
        // shows nothing and returns false, leaving the exception to the caller.
        true
    }

    else -> false
}

/**
 * BIZ 호출 에러 코드인지 여부
 */
fun GatewayException.isBizCallError(): Boolean = when (code) {
    // BIZ 호출 에러
    60000, 60009, 60010, 60011, 60012, 60013, 60014 -> true
    else -> false
}
