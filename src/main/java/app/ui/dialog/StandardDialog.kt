/*
 * Creates a StandardBottomSheetDialog, runs the caller's setup block on it, and returns it without
 * showing it.
 */
package app.ui.dialog

import android.app.Dialog
import android.content.Context

fun Context.getStandardDialog(updateFunc: StandardBottomSheetDialog.() -> Unit): Dialog =
    StandardBottomSheetDialog(this).apply {
        updateFunc.invoke(this)
    }
