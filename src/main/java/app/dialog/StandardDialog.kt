package app.dialog

import android.app.Activity
import android.app.Dialog
import androidx.fragment.app.Fragment
import timber.log.Timber

fun Activity.standardDialog(
    updater: StandardDialogScope.() -> Unit
): Dialog {
    val dialog = OptionDialog(context = this)
    // The scope starts from the dialog's current values, so the updater only needs to set what
    // changes and the rest is written back unchanged.
    StandardDialogScope(dialog).apply {
        updater()
        applyToDialog()
    }
    return dialog
}


/**
 * A dialog that is not an OptionDialog is left untouched and only a warning is logged.
 */
fun Dialog.update(updater: StandardDialogScope.() -> Unit) {
    // Only works if the Dialog is a StandardDialog
    if (this is OptionDialog) {
        StandardDialogScope(this).apply {
            updater()
            applyToDialog()
        }
    } else Timber.w("${this} is not a StandardDialog")
}

fun Fragment.standardDialog(
    updater: StandardDialogScope.() -> Unit
): Dialog {
    return this.requireActivity().standardDialog(updater)
}

/** The same dialog for callers that pass their screen as the first argument. */
@JvmName("standardDialogOf")
fun standardDialog(fragment: Fragment, updater: StandardDialogScope.() -> Unit): Dialog =
    fragment.standardDialog(updater)

@JvmName("standardDialogOf")
fun standardDialog(activity: Activity, updater: StandardDialogScope.() -> Unit): Dialog =
    activity.standardDialog(updater)


/**
 * Convenience function to immediately create the Dialog described by a DialogSpec
 */
fun Activity.standardDialog(dialogType: DialogSpec): Dialog {
    return dialogType.createDialog(this)
}

/**
 * Convenience function to immediately create the Dialog described by a DialogSpec
 */
fun Fragment.standardDialog(dialogType: DialogSpec): Dialog {
    return this.requireActivity().standardDialog(dialogType)
}
