/*
 * Wraps AlertDialog.Builder: most setters pass straight through, while the button setters also
 * keep each listener in a map keyed by button. By default the platform closes the dialog after a
 * button's listener runs. With setSelfDismiss(false), create() rewires the buttons when the dialog
 * is shown, so only the listener runs.
 */
package base.ui.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/**
 * Builder of the plain alert dialogs of the older screens: a message and up to two buttons whose
 * listeners take the dialog (a button without one just closes it).
 */
class AlertDialogBuilder(context: Context) {

    private val builder = AlertDialog.Builder(context)

    private var selfDismiss = true

    /**
     * Kept so that create() can attach the same listeners directly to the button views; setting
     * the same button again replaces its entry.
     */
    private val listeners = mutableMapOf<Int, (DialogInterface) -> Unit>()

    fun setMessage(@StringRes message: Int): AlertDialogBuilder = apply {
        builder.setMessage(message)
    }

    fun setPositiveButton(@StringRes text: Int, listener: (DialogInterface) -> Unit = {}): AlertDialogBuilder = apply {
        listeners[DialogInterface.BUTTON_POSITIVE] = listener
        builder.setPositiveButton(text) { dialog, _ -> listener(dialog) }
    }

    fun setNegativeButton(@StringRes text: Int, listener: (DialogInterface) -> Unit = {}): AlertDialogBuilder = apply {
        listeners[DialogInterface.BUTTON_NEGATIVE] = listener
        builder.setNegativeButton(text) { dialog, _ -> listener(dialog) }
    }

    fun setOnDismissListener(listener: (DialogInterface) -> Unit): AlertDialogBuilder = apply {
        builder.setOnDismissListener { listener(it) }
    }

    fun setMessage(message: CharSequence): AlertDialogBuilder = apply {
        builder.setMessage(message)
    }

    fun setView(view: View): AlertDialogBuilder = apply {
        builder.setView(view)
    }

    fun setTitle(title: CharSequence): AlertDialogBuilder = apply {
        builder.setTitle(title)
    }

    fun setCancelable(cancelable: Boolean): AlertDialogBuilder = apply {
        builder.setCancelable(cancelable)
    }

    /**
     * With false a button press does not close the dialog by itself: the button's listener decides.
     */
    fun setSelfDismiss(selfDismiss: Boolean): AlertDialogBuilder = apply {
        this.selfDismiss = selfDismiss
    }

    fun create(): Dialog = builder.create().also { dialog ->
        if (!selfDismiss) {
            // Buttons exist only once the dialog is shown, so the rewiring waits for the show
            // event; replacing the click listener skips the platform handler that would dismiss
            // the dialog.
            dialog.setOnShowListener {
                listOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE).forEach { which ->
                    val listener = listeners[which] ?: return@forEach
                    dialog.getButton(which)?.setOnClickListener { listener(dialog) }
                }
            }
        }
    }

    fun show(): Dialog = create().also { it.show() }
}
