/*
 * Runs when the user confirms a cancellation. It records an experiment event that uses the
 * activity's variation, experiment name and cancel event, then asks the activity to request a
 * no-show.
 */
package com.kakao.taxi.ui

import android.content.DialogInterface
import com.kakao.taxi.model.ABPropertyDispatchedCancel
import com.kakao.taxi.model.TaxiCall
import app.taxi.TaxiClient
import experiment.ExperimentManager

internal class CancelCallConfirmListener(
    private val call: TaxiCall,
    private val activity: WaitingActivity,
) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        // The properties hold only the call id, wrapped in ABPropertyDispatchedCancel and
        // serialized with TaxiClient's Gson instance.
        val properties = TaxiClient.htmlDisableGson.toJson(ABPropertyDispatchedCancel(call.id))
        ExperimentManager.getInstance().track(
            activity.abVariation,
            activity.experimentName,
            activity.cancelTypeEvent,
            json = properties
        )
        activity.requestNoShow()
        // The dialog is dismissed last, after tracking and the no-show request have been issued.
        dialog.dismiss()
    }
}
