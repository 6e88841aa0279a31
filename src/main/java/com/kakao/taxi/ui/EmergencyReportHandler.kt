/*
 * Works as a callback taking an optional Int. It closes the dialog held in the shared reference
 * and reports a location to a location handler, using the last known location or else the live
 * one. It also asks the riding view model for an emergency message.
 */
package com.kakao.taxi.ui

import android.app.Dialog
import com.kakao.taxi.TaxiPlugin
import kotlin.jvm.internal.Ref
import app.taxi.payment.bind

internal class EmergencyReportHandler(
        private val dialogRef: Ref.ObjectRef<Dialog>,
        private val ridingActivity: RidingActivity) : (Int?) -> Unit {
    override fun invoke(toBeReported: Int?) {
        dialogRef.element?.dismiss()
        TaxiPlugin.locationProvider.lastLocation
                .switchIfEmpty(TaxiPlugin.locationProvider.location.toMaybe())
                .subscribe(
                        { location -> location?.let { EmergencyReportLocationHandler(ridingActivity)(it) } },
                        { error -> EmergencyReportErrorHandler(error) })
                .bind(ridingActivity)
        // This request is made straight from invoke, not from the location callback, so it does
        // not wait for a location to arrive.
        ridingActivity.ridingViewModel.getEmergencyMessage(ridingActivity.currentCall?.id, ridingActivity.reportItemViewModel.getSelectedItemType())
    }
}
