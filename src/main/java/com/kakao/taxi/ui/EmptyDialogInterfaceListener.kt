/*
 * Dialog callback that takes a DialogInterface and does nothing with it.
 */
package com.kakao.taxi.ui

import android.content.DialogInterface

internal object EmptyDialogInterfaceListener : (DialogInterface) -> Unit {
    override fun invoke(dialogInterface: DialogInterface) {
        // ignored
    }
}
