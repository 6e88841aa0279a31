/*
 * Handles a button click on the parking lot info popup. It records the click with the dialog data,
 * then chooses one action from the dialog's button type. Each known type goes to a different
 * place: the user ID registration web view, the view model, or the activity.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.booking

import parking.booking.analytics.BookingTracker
import app.parking.ParkingPick
import parking2.ParkingLotInfoDialogData
import app.runtime.AppRuntime

internal class ParkingInfoPopupClickHandler(
    private val data: ParkingLotInfoDialogData,
    private val activity: CompositeBookingActivity,
    private val pick: ParkingPick,
) : Function1<Boolean, Unit> {

    /**
     * The checked argument is not used; only data.type decides what happens, and types not listed
     * only get the tracking event.
     */
    override fun invoke(checked: Boolean) {
        BookingTracker.sendClickParkingInfoPopupButton(data)
        when (data.type) {
            ParkingLotInfoDialogData.DialogButtonType.REGISTER_IDENTIFICATION -> {
                AppRuntime.delegate.user.showRegisterIdWebView(activity)
            }
            ParkingLotInfoDialogData.DialogButtonType.REQUEST_DEDUCTION -> {
                // Passes the blockExit value taken from the pick supplied at construction.
                activity.viewModel.updateParkingPickBlockExit(pick.pick.blockExit)
            }
            ParkingLotInfoDialogData.DialogButtonType.SCAN_QR_CODE -> {
                activity.viewModel.scanReceipt()
            }
            ParkingLotInfoDialogData.DialogButtonType.PAYMENT_ONSITE -> {
                activity.cancelParkingAppPayment()
            }
            else -> {}
        }
    }
}
