/*
 * Extension helpers that show a one-button message dialog; the Fragment form resolves a string
 * resource and defers to the Activity form.
 */
package app.dialog5

import android.app.Activity
import androidx.fragment.app.Fragment
import app.dialog.standardDialog
import app.resources8.StringIds

fun Activity.showBottomMessageDialog(title: String? = null, message: String, finishOnClose: Boolean = false) {
    standardDialog(this) {
        title?.let { title(it) }
        message(message)
        positiveButton {
            text(StringIds.base_confirm)
            onClick {
                dismiss()
                if (finishOnClose) finish()
            }
        }
        // When closing finishes the activity, back and outside taps are blocked, so only the
        // confirm button can close it.
        cancelable(!finishOnClose)
    }.show()
}

/**
 * Gives null and shows nothing while the fragment is detached from an activity.
 */
fun Fragment.showBottomMessageDialog(messageResId: Int, finishOnClose: Boolean = false): Unit? {
    return activity?.showBottomMessageDialog(title = null, message = getString(messageResId), finishOnClose = finishOnClose)
}
