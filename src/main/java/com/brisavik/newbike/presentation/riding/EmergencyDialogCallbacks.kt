/*
 * Turns each emergency option picked in the list into three steps, always in the same order: log
 * an analytics event, hand off to the riding fragment or start the customer center activity, then
 * dismiss the dialog held in the shared scope. The device type, penalty flag and brand are fixed
 * at construction, so one instance serves a single showing of the dialog.
 */
package com.brisavik.newbike.presentation.riding

import adapters.EmergencyOptionsAdapter
import analytics3.EventTracker
import com.brisavik.newbike.domain.model.Brand
import com.brisavik.newbike.domain.model.Device
import app.dialog.StandardDialogScope
import app.identity.IntentFactory
import app.ui.util.dismissSafely

// Handles the options of the emergency dialog and closes the dialog after each choice.
class EmergencyDialogCallbacks internal constructor(
    private val deviceType: Device.Type,
    private val fragment: RidingFragment,
    private val hasPenalty: Boolean,
    private val dialog: StandardDialogScope,
    private val brand: Brand,
) : EmergencyOptionsAdapter.Listener {
    override fun accidentOccurrence() {
        // Accident and customer center events split on the brand code: the matching brand logs a
        // bike event tagged with the device type, and any other brand logs a kickboard event
        // without it.
        if (this.brand.code == "KAKAO") {
            EventTracker.ridingBikeAccidentOccurrenceDialogShow(this.deviceType.toString())
        } else {
            EventTracker.ridingKickboardAccidentOccurrenceDialogShow()
        }
        // The penalty flag is passed through unchanged, and the fragment decides what to show from
        // it.
        this.fragment.showPenaltyDialog(this.hasPenalty)
        this.dialog.dialog.dismissSafely()
    }

    override fun bikeDeviceBreakDown() {
        EventTracker.ridingBikeEmergencyDeviceBrokenDialogShow(this.deviceType.toString())
        this.fragment.showDeviceBrokenDialog()
        this.dialog.dialog.dismissSafely()
    }

    override fun goToCustomerCenter() {
        if (this.brand.code == "KAKAO") {
            EventTracker.ridingBikeCustomerCenterDialogShow(this.deviceType.toString())
        } else {
            EventTracker.ridingKickboardCustomerCenterDialogShow()
        }
        this.fragment.startActivity(IntentFactory.customerCenter())
        this.dialog.dialog.dismissSafely()
    }

    override fun kickboardDeviceBreakDown() {
        EventTracker.ridingKickboardEmergencyDeviceBrokenDialogShow()
        this.fragment.showKickboardBrokenDialog()
        this.dialog.dialog.dismissSafely()
    }

    override fun smartLockBreakDown() {
        EventTracker.ridingBikeEmergencySmartLockBrokenDialogShow(this.deviceType.toString())
        this.fragment.showSmartLockCheckDialog(this.hasPenalty)
        this.dialog.dialog.dismissSafely()
    }
}
