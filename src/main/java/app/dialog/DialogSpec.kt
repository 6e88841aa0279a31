/*
 * Describes each dialog as data and builds it on demand: a caller creates a spec and calls
 * createDialog with an Activity. Both specs build through activity.standardDialog with a warning
 * icon, a title, a message and one positive button that runs onConfirmClick. Each then attaches a
 * cancel listener that forwards to the optional onCancel callback.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import app.resources8.StringIds

sealed class DialogSpec {

    data class BizAccountLocked(
        val message: String? = null,
        val onConfirmClick: () -> Unit,
        val onCancel: (() -> Unit)? = null,
    ) : DialogSpec() {
        override fun createDialog(activity: Activity): Dialog {
            val dialog = activity.standardDialog {
                icon(ImageSource.IconStyle.WarningIcon)
                title(StringIds.biz_account_locked_dialog_title)
                // A null or blank custom message falls back to the string resource, so a message
                // of "  " shows the default locked text.
                message(message?.takeIf { it.isNotBlank() }
                    ?: activity.getString(StringIds.biz_account_locked_dialog_message))
                positiveButton {
                    text(StringIds.base_confirm)
                    onClick { onConfirmClick() }
                }

            }
            // The listener is attached to the finished dialog because the builder block sets no
            // cancel handling; when onCancel is null, cancelling runs nothing extra.
            dialog.setOnCancelListener { onCancel?.invoke() }
            return dialog
        }

    }


    data class PinLocked(
        val onConfirmClick: () -> Unit,
        val onCancel: (() -> Unit)? = null
    ) : DialogSpec() {

        override fun createDialog(activity: Activity): Dialog {

            val dialog = activity.standardDialog {
                icon(ImageSource.IconStyle.WarningIcon)
                title(StringIds.personal_account_locked_dialog_title)
                // Unlike BizAccountLocked, this message is a fixed resource and cannot be
                // overridden.
                message(StringIds.base_pay_error_pin_failure_banned)
                positiveButton {
                    text(StringIds.base_pay_error_customer_center)
                    onClick { onConfirmClick() }
                }

            }
            dialog.setOnCancelListener { onCancel?.invoke() }
            return dialog
        }
    }


    /**
     * Dialog 생성 함수
     */
    abstract fun createDialog(activity: Activity): Dialog
}
