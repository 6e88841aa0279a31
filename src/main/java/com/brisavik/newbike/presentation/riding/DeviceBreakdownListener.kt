/*
 * Handles taps on the emergency breakdown list for bikes and kickboards. Each callback logs an
 * analytics event, then either asks RidingFragment to show the matching follow-up dialog or opens
 * the customer center. Every callback finally dismisses the list dialog held by dialogScope. The
 * checked brand code decides between bike and kickboard events, and basicBike is passed on to the
 * follow-up dialogs that depend on it.
 */
package com.brisavik.newbike.presentation.riding

import analytics3.EventTracker
import app.bike.res.BikeStringIds
import ui.breakdown.BreakdownAdapter
import com.brisavik.newbike.domain.model.Brand
import com.brisavik.newbike.domain.model.Device
import app.dialog.StandardDialogScope
import app.identity.IntentFactory
import app.ui.util.dismissSafely

/**
 * BreakdownAdapter.BreakdownCallback 구현 (자전거/킥보드 공통)
 *
 * 각 항목 선택 시 이벤트를 기록하고 해당 안내를 띄운 뒤 리스트 dialog 를 닫는다.
 */
class DeviceBreakdownListener(private val deviceType: Device.Type, private val device: Device, private val fragment: RidingFragment, private val basicBike: Boolean, private val dialogScope: StandardDialogScope, private val brand: Brand) : BreakdownAdapter.BreakdownCallback {
    override fun accidentOccurrence() {
        // The brand code decides only which event is logged; the same accident dialog is requested
        // in either case.
        if (brand.code == "KAKAO") {
            EventTracker.ridingBikeAccidentOccurrenceDialogShow(deviceType.toString())
        } else {
            EventTracker.ridingKickboardAccidentOccurrenceDialogShow()
        }
        fragment.showBasicBikeDialog(basicBike)
        dialogScope.dialog.dismissSafely()
    }

    override fun bikeDeviceBreakDown() {
        EventTracker.ridingBikeEmergencyDeviceBrokenDialogShow(deviceType.toString())
        // Only an EB device of the checked brand gets the transfer wording; that brand with
        // another device type, or any other brand with EB, gets the vehicle wording.
        val messageRes = if (brand.code == "KAKAO" && deviceType == Device.Type.EB) {
            BikeStringIds.bike_riding_malfunctioned_transfer_description
        } else {
            BikeStringIds.bike_riding_malfunctioned_vehicle_description
        }
        fragment.showDeviceBrokenDialog(messageRes)
        dialogScope.dialog.dismissSafely()
    }

    override fun goToCustomerCenter() {
        if (brand.code == "KAKAO") {
            EventTracker.ridingBikeCustomerCenterDialogShow(deviceType.toString())
        } else {
            EventTracker.ridingKickboardCustomerCenterDialogShow()
        }
        fragment.startActivity(IntentFactory.customerCenter())
        dialogScope.dialog.dismissSafely()
    }

    override fun kickboardDeviceBreakDown() {
        EventTracker.ridingKickboardEmergencyDeviceBrokenDialogShow()
        fragment.showKickboardBrokenDialog()
        dialogScope.dialog.dismissSafely()
    }

    override fun smartLockBreakDown() {
        EventTracker.ridingBikeEmergencySmartLockBrokenDialogShow(deviceType.toString())
        // Hub-lock devices go straight to the broken dialog, and every other device gets a check
        // dialog that depends on basicBike.
        if (device.isHubLock()) {
            fragment.showSmartLockBrokenDialog()
        } else {
            fragment.showSmartLockCheckDialog(basicBike)
        }
        dialogScope.dialog.dismissSafely()
    }
}
