/*
 * Shows a dialog that asks the user to update the app, and the caller decides whether it can be
 * cancelled. The positive button runs the update callback, and the negative button only gets close
 * text.
 */
package app.dialog2

import androidx.fragment.app.Fragment
import app.dialog.standardDialog
import app.resources8.StringIds as BaseStringIds
import app.resources6.StringIds
import app.ui.util.showSafely

fun Fragment.showAppUpdateDialog(isCancelable: Boolean, onClickUpdate: () -> Unit = {}) {
    standardDialog {
        cancelable(isCancelable)
        message(StringIds.rentcar_require_app_update)

        positiveButton {
            text(StringIds.rentcar_go_app_update)
            onClick { onClickUpdate() }
        }

        negativeButton {
            text(BaseStringIds.base_close)
        }
    }.showSafely()
}
