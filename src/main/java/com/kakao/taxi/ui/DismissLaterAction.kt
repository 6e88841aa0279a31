/*
 * Click action that dismisses the dialog held by the given scope, not the interface it receives.
 */
package com.kakao.taxi.ui

import android.content.DialogInterface
import app.dialog.StandardDialogScope
internal class DismissLaterAction(private val builder: StandardDialogScope) :
    (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
        builder.dialog.dismiss()
    }
}
