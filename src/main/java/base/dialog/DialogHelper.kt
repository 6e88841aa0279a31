package base.dialog

import android.app.Activity
import android.app.Dialog
import androidx.annotation.StringRes
import app.resources8.StringIds
import app.dialog.systemAlertDialog
import app.ui.util.showSafely

/** Dialogs of the older screens. */
object DialogHelper {

    /** Shows an error [message] with a confirm button that closes it. */
    fun errorDialog(activity: Activity, @StringRes message: Int): Dialog =
        activity.systemAlertDialog {
            message(message)
            positiveButton {
                text(StringIds.base_confirm)
            }
        }.also { it.showSafely() }
}
