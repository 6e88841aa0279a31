/*
 * Cancel action of the retry dialog: dismisses it and returns to taxi home. When the call has a
 * business group, it passes the group's id and use reason, with empty strings standing in for null
 * fields.
 */
package com.kakao.taxi.ui

import android.content.DialogInterface
import com.kakao.taxi.model.BizGroup
import com.kakao.taxi.model.TaxiCall

internal class RetryDismissHomeListener(
    private val call: TaxiCall,
    private val activity: CallFailActivity,
) : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
        it.dismiss()
        val bizGroup: BizGroup? = call.bizGroup
        when {
            bizGroup != null -> {
                val id = bizGroup.id ?: ""
                activity.goToTaxiHome(id, bizGroup.useReason ?: "")
            }
            else -> {
                activity.goToTaxiHome()
            }
        }
    }
}
