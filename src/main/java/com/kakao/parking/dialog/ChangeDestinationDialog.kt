package com.kakao.parking.dialog

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import app.links.Vehicle
import com.kakao.parking.api.model.AdditionalProduct
import com.kakao.parking.api.model.ParkingLot
import com.kakao.taxi.R

/**
 * The dialogs of the older parking screens that end in another choice: the estimate shown before
 * a pick is made, the notices that a lot cannot be reserved (each offering to find another lot)
 * and the privacy notice of the car-wash product.
 */
object ChangeDestinationDialog {

    /** Shows what the pick will be made for; [onConfirm] runs when the user goes on to pay. */
    fun showEstimateSheet(
        activity: Activity,
        vehicle: Vehicle?,
        additionalProduct: AdditionalProduct?,
        parkingLot: ParkingLot?,
        onConfirm: () -> Unit,
    ) {
        val lines = listOfNotNull(
            parkingLot?.name,
            vehicle?.let { listOfNotNull(it.name, it.number).joinToString(" ") },
            additionalProduct?.let { "${it.displayName} ${it.price}" },
        )
        AlertDialog.Builder(activity)
            .setTitle(R.string.parking_estimate_sheet_title)
            .setMessage(lines.joinToString("\n"))
            .setPositiveButton(R.string.parking_estimate_sheet_confirm) { _, _ -> onConfirm() }
            .setNegativeButton(R.string.base_cancel, null)
            .show()
    }

    fun showCannotReserveParkingLotAsStopOrFullDialog(activity: Activity, onRefind: () -> Unit) =
        showCannotReserve(activity, R.string.parking_select_fully_booked, onRefind)

    fun showCannotReserveParkingLotAsParkingLotOffDialog(activity: Activity, onRefind: () -> Unit) =
        showCannotReserve(activity, R.string.parking_cannot_reserve_parking_lot_off, onRefind)

    fun showCannotReserveParkingLotAsKakaoOffDialog(activity: Activity, onRefind: () -> Unit) =
        showCannotReserve(activity, R.string.parking_cannot_reserve_service_off, onRefind)

    fun showCannotReserveParkingLotAsMechanicalDialog(activity: Activity, onRefind: () -> Unit) =
        showCannotReserve(activity, R.string.parking_select_price_warning_mechanical, onRefind)

    private fun showCannotReserve(activity: Activity, message: Int, onRefind: () -> Unit) {
        AlertDialog.Builder(activity)
            .setTitle(R.string.parking_select_price_cannot_reserve)
            .setMessage(message)
            .setPositiveButton(R.string.parking_select_price_find_another_parkinglot) { _, _ -> onRefind() }
            .setNegativeButton(R.string.base_cancel, null)
            .setCancelable(false)
            .show()
    }

    /** The privacy notice of the car-wash product; [onAgree] runs when the user accepts it. */
    fun showPrivacyPolicyDialog(activity: Activity, onAgree: () -> Unit) {
        AlertDialog.Builder(activity)
            .setTitle(R.string.parking_wash_privacy_popup_title)
            .setMessage(R.string.parking_wash_privacy_popup_description)
            .setPositiveButton(R.string.parking_wash_privacy_popup_check_button) { _, _ -> onAgree() }
            .setNegativeButton(R.string.base_cancel, null)
            .show()
    }
}
