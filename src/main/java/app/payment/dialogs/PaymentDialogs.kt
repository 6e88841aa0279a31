/*
 * Builds and shows the app's error dialogs for payment, coupon and PIN failures, each as a
 * Fragment extension that goes through standardDialog and then showSafely. Most functions fill the
 * builder with a title, a message and a confirm button whose click runs onClickOk. They then
 * attach onShow and onDismiss to the built dialog's show and dismiss listeners. The PIN-locked
 * case takes its content from DialogSpec.PinLocked instead of the builder. The last two functions
 * mark the dialog non-cancelable, set the show listener inside the builder through its dialog
 * property, and take no onDismiss callback. Every callback defaults to a no-op.
 */
package app.payment.dialogs

import androidx.fragment.app.Fragment
import app.bike.res.BikeStringIds
import app.dialog.DialogSpec
import app.dialog.standardDialog
import app.identity.IntentFactory
import app.resources8.StringIds
import app.ui.util.showSafely

fun Fragment.showDisconnectedKakaoPayDialog(onClickOk: () -> Unit = {}, onShow: () -> Unit = {}, onDismiss: () -> Unit = {}) {
    val dialog = standardDialog() {
        title(BikeStringIds.bike_error_payment_title)
        message(StringIds.base_pay_error_disconnected)
        positiveButton {
            text(StringIds.base_confirm)
            onClick {
                onClickOk()
            }
        }
    }.apply {
        // The listeners are attached before showSafely, so the first show already triggers onShow.
        setOnShowListener {
            onShow()
        }
        setOnDismissListener {
            onDismiss()
        }
    }
    showSafely(dialog)
}

fun Fragment.showLockedKakaoPayDialog(onClickOk: () -> Unit = {}, onShow: () -> Unit = {}, onDismiss: () -> Unit = {}) {
    val dialog = standardDialog() {
        title(BikeStringIds.bike_error_payment_title)
        message(StringIds.base_pay_error_pay_pin_failure_banned)
        positiveButton {
            text(StringIds.base_confirm)
            onClick {
                onClickOk()
            }
        }
        // The cancel button has no click action, so a caller can observe it only through
        // onDismiss, if the dialog closes.
        negativeButton {
            text(StringIds.base_cancel)
        }
    }.apply {
        setOnShowListener {
            onShow()
        }
        setOnDismissListener {
            onDismiss()
        }
    }
    showSafely(dialog)
}

fun Fragment.showInvalidCouponDialog(
    onClickOk: () -> Unit = {},
    onShow: () -> Unit = {},
    onDismiss: () -> Unit = {},
) {
    val dialog = standardDialog() {
        title(BikeStringIds.bike_auth_invalid_coupon_err_title)
        message(BikeStringIds.bike_auth_invalid_coupon_err_msg)
        positiveButton {
            text(StringIds.base_confirm)
            onClick {
                onClickOk()
            }
        }
    }.apply {
        setOnShowListener {
            onShow()
        }
        setOnDismissListener {
            onDismiss()
        }
    }
    showSafely(dialog)
}

fun Fragment.showLockedPinDialog(
    onClickOk: () -> Unit = {},
    onShow: () -> Unit = {},
    onDismiss: () -> Unit = {},
) {
    val dialog = standardDialog(
        DialogSpec.PinLocked(
            {
                onClickOk()
                startActivity(IntentFactory.customerCenter())
            },
        ),
    ).apply {
        setOnShowListener {
            onShow()
        }
        setOnDismissListener {
            onDismiss()
        }
    }

    showSafely(dialog)
}

fun Fragment.showCardTimeoutErrorDialog(
    onClickOk: () -> Unit = {},
    onShow: () -> Unit = {},
    onDismiss: () -> Unit = {},
) {
    standardDialog() {
        title(BikeStringIds.bike_error_connection_title)
        message(StringIds.base_pay_error_timeout)
        positiveButton {
            text(StringIds.base_confirm)
            onClick {
                onClickOk()
            }
        }
    }.apply {
        setOnShowListener {
            onShow()
        }
        setOnDismissListener {
            onDismiss()
        }
        // Here showSafely is called inside apply with the dialog itself, after both listeners are
        // set, which keeps the same order as the other functions.
        showSafely(this)
    }
}

fun Fragment.showCardErrorWithCauseDialog(message: String?, onClickOk: () -> Unit = {}, onShow: () -> Unit = {}) {
    val dialog = standardDialog() {
        title(BikeStringIds.bike_error_payment_title)
        // The message may be null, and it is passed to the builder unchanged.
        message(message)
        positiveButton {
            text(StringIds.base_confirm)
            onClick {
                onClickOk()
            }
        }
        cancelable(false)
        // The listener is set on the builder's dialog during building, because this function has
        // no apply step after standardDialog.
        this.dialog.setOnShowListener {
            onShow()
        }
    }
    showSafely(dialog)
}

fun Fragment.showPaymentFailedDialog(onClickOk: () -> Unit = {}, onShow: () -> Unit = {}) {
    val dialog = standardDialog() {
        title(BikeStringIds.bike_error_connection_title)
        message(BikeStringIds.bike_pass_payment_failed_message)
        positiveButton {
            text(StringIds.base_confirm)
            onClick {
                onClickOk()
            }
        }
        cancelable(false)
        this.dialog.setOnShowListener {
            onShow()
        }
    }
    showSafely(dialog)
}
