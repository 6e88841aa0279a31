/*
 * Click action that dismisses the dialog held by the scope, not the interface it receives, then
 * opens taxi home with the current call's biz group when present.
 */
package com.kakao.taxi.ui

import android.content.DialogInterface
import app.dialog.StandardDialogScope
internal class DismissAndGoHomeAction(
    private val builder: StandardDialogScope,
    private val activity: ReservationConfirmActivity,
) : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
        builder.dialog.dismiss()
        val bizGroup = activity.currentCall?.bizGroup
        // A missing id or use reason is passed as an empty string.
        if (bizGroup != null) {
            activity.goToTaxiHome(
                bizGroup.id ?: "",
                bizGroup.useReason ?: "",
            )
        } else {
            activity.goToTaxiHome()
        }
    }
}
