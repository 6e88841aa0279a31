package dialogs

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.kakao.parking.domain.model.CarWash
import com.kakao.taxi.R
import pageview.TiaraTracker

/**
 * Asks for consent to hand the vehicle's details to the car-wash company; [onAgree] runs when the
 * user agrees (closing the dialog does nothing).
 */
fun Fragment.showPrivacyPolicyDialog(onAgree: () -> Unit) {
    val context = context ?: return
    AlertDialog.Builder(context)
        .setTitle(R.string.parking_wash_privacy_popup_title)
        .setMessage(R.string.parking_wash_privacy_popup_description)
        .setPositiveButton(R.string.parking_wash_privacy_popup_check_button) { dialog, _ ->
            dialog.dismiss()
            onAgree()
        }
        .setNegativeButton(R.string.base_cancel, null)
        .show()
}

/**
 * Shows what is about to be bought (the car wash's title and date, the vehicle, the guide text)
 * and runs [onConfirm] when the user confirms; both choices are logged on [tiara] with the parking
 * lot.
 */
fun Fragment.showCarWashReserveConfirmDialog(
    parkingLotId: String,
    vehicleName: String,
    dialog: CarWash.Dialog,
    tiara: TiaraTracker,
    onConfirm: () -> Unit,
) {
    val context = context ?: return
    val metas = mapOf("parking_lot_id" to parkingLotId)
    val message = listOf(dialog.date, vehicleName, dialog.guideText).filter { it.isNotBlank() }.joinToString("\n")
    AlertDialog.Builder(context)
        .setTitle(dialog.title)
        .setMessage(message)
        .setPositiveButton(R.string.parking_wash_ticket_reserve_confirm) { d, _ ->
            tiara.log("주차_세차권_예약확인팝업_확인선택", metas)
            d.dismiss()
            onConfirm()
        }
        .setNegativeButton(R.string.base_cancel) { d, _ ->
            tiara.log("주차_세차권_예약확인팝업_취소선택", metas)
            d.dismiss()
        }
        .show()
}
