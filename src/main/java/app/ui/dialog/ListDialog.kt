/*
 * Creates a ListBottomSheetDialog, runs the caller's setup block on it, and returns it without
 * showing it.
 */
package app.ui.dialog

import android.app.Dialog
import android.content.Context

fun Context.getListDialog(updateFunc: ListBottomSheetDialog.() -> Unit): Dialog =
    ListBottomSheetDialog(this).apply {
        updateFunc.invoke(this)
    }
