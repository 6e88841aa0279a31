/*
 * Click handler that only runs the supplied confirm callback; it ignores the dialog and never
 * calls dismiss on it.
 */
package com.kakao.taxi.ui

import android.content.DialogInterface

internal class ConfirmClickListener(private val onConfirm: () -> Unit) : Function1<DialogInterface, kotlin.Unit> {
    override fun invoke(dialog: DialogInterface): kotlin.Unit {
        onConfirm()
        return kotlin.Unit
    }
}
