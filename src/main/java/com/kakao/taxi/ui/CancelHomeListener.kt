/*
 * Click handler that dismisses the dialog first and then tells the activity to go to taxi home.
 */
package com.kakao.taxi.ui

import android.content.DialogInterface

internal class CancelHomeListener(private val activity: CallFailActivity) : Function1<DialogInterface, kotlin.Unit> {
    override fun invoke(dialog: DialogInterface): kotlin.Unit {
        dialog.dismiss()
        activity.goToTaxiHome()
        return kotlin.Unit
    }
}
