/*
 * Wraps an AppCompat AlertDialog behind a small builder. Each setter forwards to
 * AlertDialog.Builder and returns the same Builder for chaining. create wraps the built dialog,
 * and show both creates and displays it. A button click runs the given lambda, and AlertDialog
 * then closes itself as usual.
 */
package alert

import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/** The parking screens' alert: a title, a message and up to two buttons. */
class ParkingDialog private constructor(private val dialog: AlertDialog) {

    fun show() = dialog.show()

    fun dismiss() = dialog.dismiss()

    class Builder(private val context: Context) {
        private val builder = AlertDialog.Builder(context)

        fun setTitle(title: CharSequence) = apply { builder.setTitle(title) }

        fun setTitle(@StringRes title: Int) = apply { builder.setTitle(title) }

        fun setMessage(message: CharSequence) = apply { builder.setMessage(message) }

        fun setMessage(@StringRes message: Int) = apply { builder.setMessage(message) }

        // The default lambda does nothing, so this button only closes the dialog.
        fun setPositiveButton(@StringRes text: Int, onClick: () -> Unit = {}) = apply {
            builder.setPositiveButton(text) { _, _ -> onClick() }
        }

        fun setNegativeButton(@StringRes text: Int, onClick: () -> Unit = {}) = apply {
            builder.setNegativeButton(text) { _, _ -> onClick() }
        }

        fun create(): ParkingDialog = ParkingDialog(builder.create())

        // Each call builds a new dialog; keep the returned one to dismiss it later.
        fun show(): ParkingDialog = create().also { it.show() }
    }
}
