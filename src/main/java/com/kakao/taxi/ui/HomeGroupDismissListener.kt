/*
 * Dismisses the dialog and goes to taxi home with the call's biz group id and use reason, passing
 * empty strings when either is absent.
 */
package com.kakao.taxi.ui

import android.content.DialogInterface
import com.kakao.taxi.model.TaxiCall

internal class HomeGroupDismissListener(private val activity: CallFailActivity, private val call: TaxiCall) : Function1<DialogInterface, Unit> {
    override fun invoke(dialogInterface: DialogInterface) {
        dialogInterface.dismiss()
        activity.goToTaxiHome(call.bizGroup?.id ?: "", call.bizGroup?.useReason ?: "")
    }
}
