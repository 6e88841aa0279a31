/*
 * Stand-in for the offerwall SDK's dialog helper (co.vellezo.offerwall.ui.Dialogs, outside code no
 * registry serves; not in the tree): a message with one submit button, on the platform's alert
 * dialog. Only the members the SDK sources in the tree call.
 */
package co.vellezo.offerwall.ui

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

object Dialogs {

    class DialogBuilder(context: Context?) {
        private val builder = AlertDialog.Builder(requireNotNull(context) { "no context for the dialog" })

        fun setMessage(message: CharSequence?): DialogBuilder = apply { builder.setMessage(message) }

        fun setSubmitButton(text: CharSequence, listener: DialogInterface.OnClickListener?): DialogBuilder =
            apply { builder.setPositiveButton(text, listener) }

        fun create(): AlertDialog = builder.create()
    }
}
