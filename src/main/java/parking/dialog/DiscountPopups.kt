package parking.dialog

import android.content.Context
import app.listdialog.UnicornDialog
import com.kakao.parking.data.model.DiscountPolicy
import com.kakao.taxi.R

/**
 * The discount popups of the older on-site pick screen: the lot's discount policy, its essential
 * conditions (title and text) then its description lines.
 */
private fun DiscountPolicy.popupMessage(): String = buildString {
    essential.forEach { append(it.title).append('\n').append(it.description).append("\n\n") }
    append(description.joinToString("\n"))
}.trim()

/** The visit discount policy of the lot; one button closes it. */
fun ParkingDialogs.showVisitDiscountPopup(context: Context, discountPolicy: DiscountPolicy) {
    UnicornDialog.Builder(context).apply {
        setTitle(R.string.parking_discount_visit_popup_title)
        setMessage(discountPolicy.popupMessage())
        setPositiveButton(R.string.parking_discount_visit_popup_ok) { it.dismiss() }
        show()
    }
}

/** The qualification discount policy of the lot, shown for information; one button closes it. */
fun ParkingDialogs.showQualDiscountPopup(context: Context, discountPolicy: DiscountPolicy) {
    UnicornDialog.Builder(context).apply {
        setTitle(R.string.parking_discount_qual_popup_title)
        setMessage(discountPolicy.popupMessage())
        setPositiveButton(R.string.parking_discount_qual_popup_ok) { it.dismiss() }
        show()
    }
}

/**
 * The qualification discount policy to confirm before it is used: submit() runs on the submit
 * button, cancel() when the popup is closed or cancelled.
 */
fun ParkingDialogs.showQualDiscountPopup(
    context: Context,
    discountPolicy: DiscountPolicy,
    cancel: () -> Unit,
    submit: () -> Unit
) {
    UnicornDialog.Builder(context).apply {
        setTitle(R.string.parking_discount_qual_popup_title)
        setMessage(discountPolicy.popupMessage())
        setNegativeButton(R.string.parking_discount_qual_popup_close) {
            cancel()
            it.dismiss()
        }
        setPositiveButton(R.string.parking_discount_qual_popup_submit) {
            submit()
            it.dismiss()
        }
        setOnCancelListener { cancel() }
        show()
    }
}
