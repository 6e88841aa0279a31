/*
 * Builds dialogs with a message and up to two buttons: AlertDialogBuilder records them, and
 * create() applies them to a new dialog without showing it. The message is resolved when it is
 * set, and the button labels when create() runs.
 */
package base.ui

import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/**
 * Common alert dialog of the older screens: a message and up to two buttons; either button closes
 * it, then runs its action.
 */
class CommonDialog private constructor(context: Context) : AlertDialog(context) {

    class AlertDialogBuilder(private val context: Context) {
        private var message: CharSequence? = null
        /**
         * The default action is an empty lambda, so every stored pair has an action to call; a
         * second call to a setter replaces the first pair.
         */
        private var negative: Pair<Int, () -> Unit>? = null
        private var positive: Pair<Int, () -> Unit>? = null

        fun setMessage(@StringRes message: Int): AlertDialogBuilder = apply {
            this.message = context.getString(message)
        }

        fun setNegativeButton(@StringRes text: Int, onClick: () -> Unit = {}): AlertDialogBuilder =
            apply { negative = text to onClick }

        fun setPositiveButton(@StringRes text: Int, onClick: () -> Unit = {}): AlertDialogBuilder =
            apply { positive = text to onClick }

        fun create(): CommonDialog = CommonDialog(context).also { dialog ->
            message?.let { dialog.setMessage(it) }
            negative?.let { (text, onClick) ->
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(text)) { d, _ ->
                    d.dismiss()
                    // Runs after dismiss, so the dialog is closed even when the action does
                    // nothing.
                    onClick()
                }
            }
            positive?.let { (text, onClick) ->
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(text)) { d, _ ->
                    d.dismiss()
                    onClick()
                }
            }
        }
    }
}
