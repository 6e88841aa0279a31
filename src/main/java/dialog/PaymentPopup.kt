package dialog

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import app.links.Vehicle
import com.kakao.parking.delegates.payment.v2.model.PaymentData
import com.kakao.parking.domain.model.Ticket
import com.kakao.taxi.R

/**
 * The popup of the older plugin's lot screen before a parking ticket is bought: what is bought
 * (the ticket and its price), for which vehicle and with which payment. An auto pay ticket shows
 * its guide instead, whose button leads to the lot (with [Builder]'s hasPaymentInfo telling whether
 * a payment method is set for it).
 */
class PaymentPopup private constructor(private val dialog: AlertDialog) {

    fun show() {
        dialog.show()
    }

    class Builder(
        private val activity: FragmentActivity,
        private val ticket: Ticket.Parking,
        private val vehicle: Vehicle,
        private val hasPaymentInfo: Boolean = true,
        private val paymentData: PaymentData,
    ) {
        private var onPositive: () -> Unit = {}
        private var onNegative: () -> Unit = {}

        fun setPositiveButton(onClick: () -> Unit) = apply { onPositive = onClick }

        fun setNegativeButton(onClick: () -> Unit) = apply { onNegative = onClick }

        fun show(): PaymentPopup {
            val isAutoPay = ticket.type == Ticket.Type.AUTOPAY
            val vehicleText = listOfNotNull(vehicle.name, vehicle.number).distinct().joinToString(" ")
            val message = listOfNotNull(
                vehicleText,
                paymentData.method?.name?.toString(),
                if (isAutoPay && !hasPaymentInfo) activity.getString(R.string.parking_auto_pay_desc) else null,
            ).filter { it.isNotBlank() }.joinToString("\n")
            val dialog = AlertDialog.Builder(activity)
                .setTitle(if (isAutoPay) activity.getString(R.string.parking_auto_pay_title) else "${ticket.name.orEmpty()} ${ticket.ticketPrice}")
                .setMessage(message)
                .setPositiveButton(
                    if (isAutoPay) R.string.parking_auto_pay_confirm_kakao_navi_button else R.string.parking_select_price_reserve_confirm
                ) { d, _ ->
                    d.dismiss()
                    onPositive()
                }
                .setNegativeButton(if (isAutoPay) R.string.base_close else R.string.base_cancel) { d, _ ->
                    d.dismiss()
                    onNegative()
                }
                .create()
            if (activity.isFinishing) return PaymentPopup(dialog)
            return PaymentPopup(dialog).also { it.show() }
        }
    }
}
