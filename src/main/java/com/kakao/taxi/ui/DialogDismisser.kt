/*
 * Dismisses the dialog it receives and always returns true.
 */
package com.kakao.taxi.ui

import android.app.Dialog

class DialogDismisser : (Dialog) -> Boolean {
    override fun invoke(dialog: Dialog): Boolean {
        dialog.dismiss()
        return true
    }

}
