/*
 * Dismisses the dialog and returns to taxi home, passing the biz group id and use reason only for
 * business calls.
 */
package com.kakao.taxi.ui

import android.content.DialogInterface
import com.kakao.taxi.model.TaxiCall

internal class CallFailDifferCancelAction(
    private val taxiCall: TaxiCall,
    private val activity: CallFailActivity
) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()
        if (taxiCall.isBizCall()) {
            // A missing bizGroup yields empty strings for both values.
            val id: String = taxiCall.bizGroup?.id ?: ""
            val useReason: String = taxiCall.bizGroup?.useReason ?: ""
            activity.goToTaxiHome(id, useReason)
            return
        }
        activity.goToTaxiHome()
    }
}
