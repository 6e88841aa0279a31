/*
 * A dialog callback that accepts any dialog and does nothing.
 */
package com.kakao.taxi.ui

import android.content.DialogInterface

private object WaitingActivityDialogNoOp : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) = Unit
}
