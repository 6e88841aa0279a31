package common

import android.app.Activity
import android.app.Dialog
import androidx.appcompat.app.AlertDialog
import app.ui.util.showSafely

/**
 * Shows the dialog of the builder [config] returns, configured on a fresh builder of this screen,
 * and returns it.
 */
fun Activity.dialog(config: AlertDialog.Builder.() -> AlertDialog.Builder): Dialog =
    AlertDialog.Builder(this).config().create().also { it.showSafely() }
