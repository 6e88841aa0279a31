package com.kakao.parking.dialog

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import app.links.Vehicle
import com.kakao.parking.api.model.AdditionalProduct
import com.kakao.parking.api.model.DiscountPolicy
import com.kakao.parking.api.model.ParkingLot
import com.kakao.parking.api.model.PriceItem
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

    /**
     * Confirms a reservation of [priceItem] at [parkingLot] for [vehicle]; [onConfirm] runs when
     * the user reserves.
     */
    fun showReserveDialog(
        activity: Activity,
        vehicle: Vehicle?,
        priceItem: PriceItem?,
        parkingLot: ParkingLot,
        onConfirm: () -> Unit,
    ) {
        val lines = listOfNotNull(
            parkingLot.name,
            vehicle?.let { listOfNotNull(it.name, it.number).joinToString(" ") },
            priceItem?.let { "${it.displayName.orEmpty()} ${it.extraPrice}" },
        )
        AlertDialog.Builder(activity)
            .setTitle(R.string.parking_estimate_sheet_title)
            .setMessage(lines.joinToString("\n"))
            .setPositiveButton(R.string.parking_estimate_sheet_confirm) { _, _ -> onConfirm() }
            .setNegativeButton(R.string.base_cancel, null)
            .show()
    }

    /** The lot takes no coupons: [onConfirm] runs when the user goes on without one. */
    fun showCouponBlackListParkingLotDialog(activity: Activity, onConfirm: () -> Unit) {
        AlertDialog.Builder(activity)
            .setMessage(R.string.parking_coupon_unavailable)
            .setPositiveButton(R.string.base_confirm) { _, _ -> onConfirm() }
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

    /**
     * The qualification discount's policy: its description and the notes to check. With [onConfirm]
     * the popup asks to apply it ([onDismiss] runs when the user closes it without); without, it
     * only explains.
     */
    fun showQualDiscountPopup(
        activity: Activity,
        discountPolicy: DiscountPolicy,
        onDismiss: (() -> Unit)? = null,
        onConfirm: (() -> Unit)? = null,
    ) {
        val builder = AlertDialog.Builder(activity)
            .setTitle(R.string.parking_discount_qual_popup_title)
            .setMessage(discountPolicy.toMessage())
        if (onConfirm == null) {
            builder.setPositiveButton(R.string.parking_discount_qual_popup_ok, null)
        } else {
            builder.setPositiveButton(R.string.parking_discount_qual_popup_submit) { _, _ -> onConfirm() }
                .setNegativeButton(R.string.parking_discount_qual_popup_close) { _, _ -> onDismiss?.invoke() }
                .setOnCancelListener { onDismiss?.invoke() }
        }
        builder.show()
    }

    /** The visit discount's policy: its description and the notes to check. */
    fun showVisitDiscountPopup(activity: Activity, discountPolicy: DiscountPolicy) {
        AlertDialog.Builder(activity)
            .setTitle(R.string.parking_discount_visit_popup_title)
            .setMessage(discountPolicy.toMessage())
            .setPositiveButton(R.string.parking_discount_visit_popup_ok, null)
            .show()
    }

    /**
     * The ticket the pick runs on ([currentPriceItem]) and the time price charged beyond it
     * ([timePriceItem]), with the car and the reservation number.
     */
    fun showPriceItemDetail(
        activity: Activity,
        carNumber: String,
        reservationNumber: String,
        currentPriceItem: PriceItem,
        timePriceItem: PriceItem?,
    ) {
        val lines = listOfNotNull(
            carNumber,
            reservationNumber,
            listOfNotNull(currentPriceItem.displayName, currentPriceItem.expirationTime).joinToString(" "),
            timePriceItem?.displayName,
        )
        AlertDialog.Builder(activity)
            .setTitle(R.string.parking_picked_reservation_number_label)
            .setMessage(lines.joinToString("\n"))
            .setPositiveButton(R.string.base_confirm, null)
            .show()
    }

    private fun DiscountPolicy.toMessage(): String =
        (description + essential.map { "${it.title}\n${it.description}" }).joinToString("\n\n")
}
