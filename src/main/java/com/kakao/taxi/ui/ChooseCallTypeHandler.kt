/*
 * Chooses how to start a new call from the waiting screen, checking cases in order: a pet ride
 * opens the pet taxi flow, a ready business call shows a dialog offering taxi or business call
 * actions, and otherwise an existing call opens the regular taxi flow.
 */
package com.kakao.taxi.ui

import android.content.Context
import app.biz.dialog.createChooseNewCallTypeDialog
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.vertical.PetTaxiPlugin
import app.ui.util.showSafely

internal class ChooseCallTypeHandler(
    private val activity: WaitingActivity
) : (Boolean) -> Unit {
    override fun invoke(readyForMakeBizCall: Boolean) {
        val currentCall = activity.currentCall
        when {
            // A pet ride always restarts through the pet taxi flow
            currentCall != null && currentCall.rideItem.rideItemType == "PET" -> {
                val context: Context = activity
                context.startActivity(PetTaxiPlugin.instance.createIntent(context))
            }
            readyForMakeBizCall -> {
                createChooseNewCallTypeDialog(
                    activity,
                    TaxiPlugin.analytics,
                    mapOf("category" to "TAXI"),
                    StartTaxiCallAction(activity),
                    StartBizCallAction(activity)
                ).showSafely()
            }
            // When there is no current call and no business call is ready, nothing happens.
            activity.currentCall != null -> {
                activity.startActivity(TaxiPlugin.instance.createIntent(activity))
            }
        }
    }
}
