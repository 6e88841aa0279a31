/*
 * Dismisses the dialog on back press and returns true.
 */
package com.kakao.taxi.ui

import android.app.Dialog

internal object DismissOnBackPress : (Dialog) -> Boolean {
    override fun invoke(it: Dialog): Boolean {
        it.dismiss()
        return true
    }
}
