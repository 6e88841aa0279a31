/*
 * Click handler that dismisses the dialog and then sends the activity to taxi home, with no
 * arguments.
 */
package com.kakao.taxi.ui

import android.content.DialogInterface

internal class HomeDismissListener(private val activity: CallFailActivity) : Function1<DialogInterface, Unit> {
    override fun invoke(dialogInterface: DialogInterface) {
        dialogInterface.dismiss()
        activity.goToTaxiHome()
    }
}
