/*
 * Builds a Material-styled alert dialog: the updater runs on a scope over a fresh
 * SystemAlertDialogBuilder, and build() turns the builder into the Dialog.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import androidx.fragment.app.Fragment

fun Activity.systemAlertDialog(
    updater: SystemAlertDialogScope.() -> Unit
): Dialog =
    SystemAlertDialogBuilder(this).apply {
        SystemAlertDialogScope(this).apply {
            updater()
            // Must follow updater(); until then the changes sit only in the scope.
            applyToDialog()
        }
    }.build()

fun Fragment.systemAlertDialog(
    updater: SystemAlertDialogScope.() -> Unit
): Dialog =
    this.requireActivity().systemAlertDialog(updater)

@JvmName("systemAlertDialogFor")
fun systemAlertDialog(
    context: Activity,
    updater: SystemAlertDialogScope.() -> Unit
): Dialog = context.systemAlertDialog(updater)
