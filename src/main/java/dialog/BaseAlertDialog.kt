package dialog

import android.app.Dialog
import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/**
 * The alert dialog of the older parking plugin's activities: a title, a message and a confirm
 * button that closes it.
 */
object BaseAlertDialog {

    class AlertDialogBuilder(context: Context) {

        private val builder = AlertDialog.Builder(context)

        fun setTitle(title: CharSequence): AlertDialogBuilder = apply { builder.setTitle(title) }

        fun setMessage(message: CharSequence): AlertDialogBuilder = apply { builder.setMessage(message) }

        fun setPositiveButton(@StringRes text: Int, onClick: () -> Unit = {}): AlertDialogBuilder = apply {
            builder.setPositiveButton(text) { dialog, _ ->
                dialog.dismiss()
                onClick()
            }
        }

        fun create(): Dialog = builder.create()
    }
}
