/*
 * Dialog click handler that ignores the dialog and just runs the stored callback.
 */
package com.brisavik.newbike.presentation.altelio

import android.content.DialogInterface

class ConfirmClick(private val onConfirm: () -> Unit) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        onConfirm()
    }
}
