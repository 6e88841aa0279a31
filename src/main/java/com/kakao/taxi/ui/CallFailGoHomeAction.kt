/*
 * Click handler that dismisses the dialog, then returns to taxi home with no arguments.
 */
package com.kakao.taxi.ui

import android.content.DialogInterface

internal class CallFailGoHomeAction(
    private val activity: CallFailActivity
) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()
        activity.goToTaxiHome()
    }
}
