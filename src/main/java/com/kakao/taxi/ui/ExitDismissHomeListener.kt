/*
 * Dialog click handler that dismisses the dialog and then returns to the taxi home screen.
 */
package com.kakao.taxi.ui

import android.content.DialogInterface

internal class ExitDismissHomeListener(
    private val activity: CallFailActivity,
) : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
        it.dismiss()
        activity.goToTaxiHome()
    }
}
