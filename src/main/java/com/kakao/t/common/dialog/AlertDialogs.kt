package com.kakao.t.common.dialog

import android.app.Activity
import android.app.Dialog
import app.dialog.SystemAlertDialogScope
import app.dialog.systemAlertDialog

/** The older screens' entry to the system alert dialog: a message and its buttons. */
object AlertDialogs {

    /** Builds (does not show) the dialog [updater] describes, on [activity]. */
    fun systemAlertDialog(activity: Activity, updater: SystemAlertDialogScope.() -> Unit): Dialog =
        activity.systemAlertDialog(updater)
}
