/*
 * Stand-in for the offerwall SDK's dialog builder (co.vellezo.offerwall.ui.dialog.DialogBuilder,
 * outside code no registry serves; not in the tree): a message with one submit button, on the
 * platform's alert dialog.
 */
package co.vellezo.offerwall.ui.dialog

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

class DialogBuilder(context: Context) {
    private val builder = AlertDialog.Builder(context)

    fun setMessage(message: CharSequence): DialogBuilder = apply { builder.setMessage(message) }

    fun setSubmitButton(text: CharSequence, listener: DialogInterface.OnClickListener?): DialogBuilder =
        apply { builder.setPositiveButton(text, listener) }

    fun setCancelable(cancelable: Boolean): DialogBuilder = apply { builder.setCancelable(cancelable) }

    fun create(): AlertDialog = builder.create()
}
