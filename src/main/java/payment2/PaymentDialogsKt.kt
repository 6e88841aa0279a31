/*
 * Builds and shows the payment screen's dialogs as extension functions on PaymentFragment. Each
 * one describes its dialog through the standardDialog builder and passes the result to showSafely.
 * Button actions arrive as caller callbacks, while fixed button and dialog specs come from
 * singleton objects in this package.
 */
package payment2

import app.databinding.AdditionalDriverGuideBinding
import app.dialog.ImageSource.IconStyle
import app.dialog.standardDialog
import app.resources6.StringIds
import app.sharing.tiara.TiaraTracker
import app.ui.util.bold
import app.ui.util.showSafely
import com.kakao.rentcar.rental.presentation.inbooking.payment.PaymentFragment

fun PaymentFragment.showAdditionalDriverGuide() {
    showSafely(standardDialog {
        icon(IconStyle.InfoIcon)
        // The title is resolved here with getString, while the other dialogs pass resource ids
        // directly.
        title(getString(StringIds.rentcar_payment_dialog_add_driver_title))
        customView(AdditionalDriverGuideBinding.inflate(layoutInflater).root)
        positiveButton(DriverGuideConfirmButton)
    })
}

fun PaymentFragment.showAppUpdateDialog(onConfirmClick: () -> Unit) {
    showSafely(standardDialog {
        message(StringIds.rentcar_require_app_update)
        positiveButton {
            text(StringIds.rentcar_go_app_update)
            onClick { onConfirmClick() }
        }
        negativeButton(UpdateCloseButton)
    })
}

fun PaymentFragment.showFetchPaymentErrorDialog(onConfirmClick: () -> Unit) {
    showSafely(standardDialog {
        icon(IconStyle.WarningIcon)
        title(StringIds.rentcar_payment_extra_info_error_service_area_changed)
        message(StringIds.rentcar_payment_extra_info_error_try_again)
        positiveButton {
            text(StringIds.rentcar_payment_extra_info_error_go_to_location_settings)
            onClick { onConfirmClick() }
        }
    })
}

/**
 * Resolves the resource to a string and delegates to the String overload, so both share one
 * layout.
 */
fun PaymentFragment.showPaymentFailDialog(messageResId: Int, onClickPaymentMethod: () -> Unit) {
    showPaymentFailDialog(getString(messageResId), onClickPaymentMethod)
}

fun PaymentFragment.showRestrictedUserDialog() {
    showSafely(standardDialog(RestrictedUserDialog))
}

fun PaymentFragment.showSelectAnotherVehicleDialog(
    titleResId: Int,
    messageResId: Int,
    onConfirmClick: () -> Unit
) {
    showSafely(standardDialog {
        icon(IconStyle.WarningIcon)
        title(titleResId)
        message(messageResId)
        positiveButton {
            text(StringIds.rentcar_payment_restart_your_selection)
            onClick {
                // The tracking event is logged before the caller's callback runs.
                TiaraTracker.PaymentTracker.clickRestartYourSelection()
                onConfirmClick()
            }
        }
        // Back presses and outside taps cannot dismiss this dialog, so the user has to restart
        // their selection.
        cancelable(false)
    })
}

fun PaymentFragment.showPaymentFailDialog(message: String, onClickPaymentMethod: () -> Unit) {
    showSafely(standardDialog {
        icon(IconStyle.PaymentIcon)
        // The message is shown bold; the negative button only closes, while the positive button
        // calls onClickPaymentMethod.
        message(message.bold())
        negativeButton(FailCloseButton)
        positiveButton {
            text(getString(StringIds.rentcar_select_payment_method))
            onClick { onClickPaymentMethod() }
        }
    })
}
