/*
 * Adapts a no-argument callback to a dialog click and ignores the DialogInterface passed in.
 */
package com.kakao.galnemex.presentation.map

import android.content.DialogInterface

internal class ConfirmClickListener(private val onConfirm: () -> Unit) : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
        onConfirm()
    }
}
