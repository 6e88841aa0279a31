/*
 * Shows a confirmation dialog from a fragment: the positive button finishes the hosting activity,
 * and the negative button has no click action of its own.
 */
package app.sharing.dialog

import androidx.fragment.app.Fragment
import app.dialog.standardDialog
import app.resources6.StringIds
import app.ui.util.showSafely

fun Fragment.showReturnCancelDialog() {
    standardDialog {
        title(StringIds.sharing_return_cancel_dialog_title)
        message(StringIds.sharing_return_cancel_dialog_message)
        positiveButton {
            text(StringIds.sharing_return_cancel_dialog_positive_button)
            onClick {
                // This ends the whole activity, not just the fragment; requireActivity throws if
                // the fragment is no longer attached when the button is tapped.
                requireActivity().finish()
            }
        }
        negativeButton {
            text(StringIds.sharing_return_cancel_dialog_negative_button)
        }
    }.showSafely()
}
