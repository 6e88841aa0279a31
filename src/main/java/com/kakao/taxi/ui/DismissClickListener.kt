/*
 * Closes the dialog it is given and does nothing else.
 */
package com.kakao.taxi.ui

import android.content.DialogInterface

internal object DismissClickListener : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()
    }
}
