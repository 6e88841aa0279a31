/*
 * Routes the user to a new call once it is known whether a biz call can be made: pet rides go to
 * the pet taxi screen, otherwise a true flag shows a dialog to choose between taxi and biz call,
 * and a false flag opens the black or standard taxi screen.
 */
package com.kakao.taxi.ui

import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.vertical.BlackPlugin
import com.kakao.taxi.vertical.PetTaxiPlugin
import app.biz.dialog.createChooseNewCallTypeDialog

internal class ReadyForBizCallHandler(private val activity: ReservationConfirmActivity) :
    (Boolean) -> Unit {
    override fun invoke(readyForMakeBizCall: Boolean) {
        val currentCall: TaxiCall? = activity.currentCall
        // The pet check runs before the flag is read, so a pet ride never reaches the chooser
        // dialog.
        if (currentCall != null && currentCall.rideItem.rideItemType == "PET") {
            activity.startActivity(PetTaxiPlugin.instance.createIntent(activity))
            return
        }
        if (readyForMakeBizCall) {
            createChooseNewCallTypeDialog(
                activity,
                TaxiPlugin.analytics,
                mapOf("category" to "TAXI"),
                StartTaxiIntentAction(activity),
                StartBizCallIntentAction(activity),
            ).show()
        } else {
            val currentCall2 = activity.currentCall
            // With no current call and a false flag, nothing is started.
            if (currentCall2 != null) {
                activity.startActivity(
                    if (currentCall2.rideItem.rideItemType == "BLACK") {
                        BlackPlugin.instance.createIntent(activity)
                    } else {
                        TaxiPlugin.instance.createIntent(activity)
                    },
                )
            }
        }
    }
}
