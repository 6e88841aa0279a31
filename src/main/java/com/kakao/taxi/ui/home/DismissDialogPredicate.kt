package com.kakao.taxi.ui.home

import android.app.Dialog

/**
 * Predicate for custom dialog action: dismiss the dialog and return true.
 */
private object DismissDialogPredicate : (Dialog) -> Boolean {
    override fun invoke(dialog: Dialog): Boolean {
        dialog.dismiss()
        // Always returns true, whatever state the dialog was in.
        return true
    }
}
