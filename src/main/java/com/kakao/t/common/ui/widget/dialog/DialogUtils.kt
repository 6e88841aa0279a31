package com.kakao.t.common.ui.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.content.ContextWrapper

/** Helpers for showing dialogs without crashing on a finishing screen. */
object DialogUtils {
    /** Shows the dialog unless it is already showing or its activity is finishing or destroyed. */
    fun showSafely(dialog: Dialog) {
        if (dialog.isShowing) return
        var context = dialog.context
        while (context is ContextWrapper && context !is Activity) {
            context = context.baseContext
        }
        val activity = context as? Activity
        if (activity != null && (activity.isFinishing || activity.isDestroyed)) return
        dialog.show()
    }

    /** Dismisses the dialog if it is showing; a window already gone is ignored. */
    fun dismissSafely(dialog: Dialog) {
        if (!dialog.isShowing) return
        try {
            dialog.dismiss()
        } catch (e: IllegalArgumentException) {
            // The window was already detached from its screen.
        }
    }
}
