/*
 * Routes a readiness flag from the riding screen to one of three outcomes: a pet taxi screen, a
 * taxi-or-business call chooser dialog, or the taxi screen.
 */
package com.kakao.taxi.ui

import app.biz.dialog.createChooseNewCallTypeDialog
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.vertical.PetTaxiPlugin

internal class BizCallReadyHandler(
    private val activity: RidingActivity
) : (Boolean) -> Unit {
    override fun invoke(readyForMakeBizCall: Boolean) {
        // Checked before the flag, so this case wins even when a business call is ready.
        if (activity.currentCall != null && activity.isDefaultAdEnabled) {
            activity.startActivity(PetTaxiPlugin.instance.createIntent(activity))
            return
        }
        if (readyForMakeBizCall) {
            createChooseNewCallTypeDialog(
                activity, TaxiPlugin.analytics, mapOf("category" to "TAXI"),
                StartTaxiCallAction(activity),
                StartBizCallAction(activity)
            ).show()
        } else if (activity.currentCall != null) {
            activity.startActivity(TaxiPlugin.instance.createIntent(activity))
        }
    }
}
