/*
 * Wraps a dialog as a no-argument function that dismisses it when invoked.
 */
package com.kakao.bike.presentation.screen.riding

import android.content.DialogInterface

internal class DialogDismissAction(private val dialog: DialogInterface) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
    }
}
