package com.brisavik.newbike.presentation.riding

import adapters.EmergencyOptionsAdapter
import analytics.Analytics
import com.brisavik.newbike.domain.model.Brand
import com.brisavik.newbike.domain.model.Device
import dialogs.DialogBuilder
import intents.ExternalIntents
import utils.DialogUtils

// Handles the options of the emergency dialog and closes the dialog after each choice.
class EmergencyDialogCallbacks internal constructor(
    private val deviceType: Device.Type,
    private val fragment: RidingFragment,
    private val hasPenalty: Boolean,
    private val dialog: DialogBuilder,
    private val brand: Brand,
) : EmergencyOptionsAdapter.Listener {
    /**
     * KAKAO counts as a bike and logs the device type. Other brands log the kickboard event with
     * no arguments.
     */
    override fun accidentOccurrence() {
        if (this.brand.code == "KAKAO") {
            Analytics.ridingBikeAccidentOccurrenceDialogShow(this.deviceType.toString())
        } else {
            Analytics.ridingKickboardAccidentOccurrenceDialogShow()
        }
        // Each handler logs, opens its follow-up, then dismisses the dialog that owns these
        // callbacks.
        this.fragment.showPenaltyDialog(this.hasPenalty)
        DialogUtils.dismissSafely(this.dialog.dialog)
    }

    /**
     * The bike event is logged without checking the brand.
     */
    override fun bikeDeviceBreakDown() {
        Analytics.ridingBikeEmergencyDeviceBrokenDialogShow(this.deviceType.toString())
        this.fragment.showDeviceBrokenDialog()
        DialogUtils.dismissSafely(this.dialog.dialog)
    }

    override fun goToCustomerCenter() {
        if (this.brand.code == "KAKAO") {
            Analytics.ridingBikeCustomerCenterDialogShow(this.deviceType.toString())
        } else {
            Analytics.ridingKickboardCustomerCenterDialogShow()
        }
        // Opens the customer center through an external intent before dismissing.
        this.fragment.startActivity(ExternalIntents.customerCenter())
        DialogUtils.dismissSafely(this.dialog.dialog)
    }

    /**
     * The kickboard event is logged without checking the brand.
     */
    override fun kickboardDeviceBreakDown() {
        Analytics.ridingKickboardEmergencyDeviceBrokenDialogShow()
        this.fragment.showKickboardBrokenDialog()
        DialogUtils.dismissSafely(this.dialog.dialog)
    }

    override fun smartLockBreakDown() {
        Analytics.ridingBikeEmergencySmartLockBrokenDialogShow(this.deviceType.toString())
        // Like accidentOccurrence, passes hasPenalty through to the follow-up dialog.
        this.fragment.showSmartLockCheckDialog(this.hasPenalty)
        DialogUtils.dismissSafely(this.dialog.dialog)
    }
}
