/*
 * Extension functions on Fragment that each show one modal dialog for a failed or blocked bike
 * authorization step, such as an invalid QR code, Bluetooth problems, a device in use or being
 * repaired, a required app update, or a missing driver's license. Each function passes the
 * Fragment to standardDialog, sets an icon, title, message or custom view and buttons in the
 * builder block, attaches listeners, and ends with showSafely. Callers react through the lambdas.
 * Click lambdas run only for the button they are attached to. onDismiss is wired to the dialog's
 * dismiss listener, so it is the hook that fires however the dialog closes.
 */
package app.payment.dialogs

import analytics3.EventTracker
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.bike.res.BikeStringIds
import app.bike.res.LayoutResources
import app.binding4.AuthRegisterLicenseBinding
import app.dialog.ImageSource
import app.dialog.standardDialog
import app.identity.IntentFactory
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.ui.util.showSafely

fun Fragment.showAlreadyOpenedDialog(
    onClickOk: () -> Unit = {},
    onDismiss: () -> Unit = {},
) {
    // The OK lambda and the dismiss lambda are separate hooks. A caller that needs to know the
    // dialog has closed for any reason should use onDismiss, not onClickOk.
    standardDialog(this) {
        title(BikeStringIds.bike_auth_invalid_qr_title)
        message(BikeStringIds.bike_auth_already_opened_desc)
        positiveButton {
            text(StringIds.base_confirm)
            onClick { onClickOk.invoke() }
        }
    }.apply {
        setOnDismissListener { onDismiss.invoke() }
    }.showSafely()
}

fun Fragment.showAlreadyUsedDeviceDialog(
    onClickOk: () -> Unit,
    onDismiss: () -> Unit = {},
) {
    standardDialog(this) {
        title(BikeStringIds.bike_error_unavailable_title)
        message(BikeStringIds.bike_auth_device_already_used)
        positiveButton {
            text(StringIds.base_confirm)
            onClick { onClickOk.invoke() }
        }
    }.apply {
        // The analytics event is sent from the show listener, so it is recorded each time the
        // dialog actually appears.
        setOnShowListener {
            EventTracker.authInUseDialogShow()
        }
        setOnDismissListener { onDismiss.invoke() }
    }.showSafely()
}

fun Fragment.showAppUpdateRequiredDialog(
    onDismiss: () -> Unit = {},
) {
    standardDialog(this) {
        icon(ImageSource.IconStyle.WarningIcon)
        title(BikeStringIds.bike_require_update)
        message(BikeStringIds.bike_auth_require_update_err_msg)
        // Non-cancelable, so the user must choose update or cancel instead of leaving the dialog
        // with back or an outside tap.
        cancelable(false)
        positiveButton {
            text(BikeStringIds.bike_update)
            onClick {
                // requireContext throws IllegalStateException if the Fragment is no longer
                // attached when the button is tapped. The intent opens the store page for the
                // fixed package name passed here.
                startActivity(IntentFactory.playStore(requireContext(), "com.example.mobility"))
            }
        }
        // The cancel button has no onClick, so the only caller-visible effect of cancelling is
        // onDismiss.
        negativeButton {
            text(StringIds.base_cancel)
        }
    }.apply {
        setOnDismissListener { onDismiss.invoke() }
    }.showSafely()
}

fun Fragment.showBluetoothErrorDialog(
    onDismiss: () -> Unit = {},
) {
    standardDialog(this) {
        title(BikeStringIds.bike_auth_unavaiable_ble_err_title)
        message(BikeStringIds.bike_auth_unavaiable_ble_err_msg)
        // The confirm button has no click action, so callers learn that the dialog closed only
        // through onDismiss.
        positiveButton {
            text(StringIds.base_confirm)
        }
    }.apply {
        setOnDismissListener { onDismiss.invoke() }
    }.showSafely()
}

fun Fragment.showBluetoothOffDialog(
    onClickOk: () -> Unit,
    onDismiss: () -> Unit = {},
    cancelable: Boolean = true,
) {
    standardDialog(this) {
        title(BikeStringIds.bike_bluetooth_permission_fail_title)
        message(BikeStringIds.bike_bluetooth_off_message)
        // Driven by the parameter, which defaults to true. Pass false to force the user through
        // the confirm button.
        cancelable(cancelable)
        positiveButton {
            text(StringIds.base_confirm)
            onClick { onClickOk.invoke() }
        }
    }.apply {
        setOnDismissListener { onDismiss.invoke() }
    }.showSafely()
}

fun Fragment.showChargingRequiredDialog(
    onClickOk: () -> Unit,
    onDismiss: () -> Unit = {},
) {
    standardDialog(this) {
        title(BikeStringIds.bike_error_unavailable_title)
        message(StringIds.bike_auth_fail_need_charge)
        positiveButton {
            text(StringIds.base_confirm)
            onClick { onClickOk.invoke() }
        }
    }.apply {
        setOnDismissListener { onDismiss.invoke() }
    }.showSafely()
}

fun Fragment.showCouponPassConflictDialog(
    onClickOk: () -> Unit,
    onDismiss: () -> Unit = {},
) {
    standardDialog(this) {
        title(BikeStringIds.bike_auth_invalid_coupon_err_title)
        message(BikeStringIds.bike_pass_conflict_between_pass_and_coupon_message)
        cancelable(false)
        positiveButton {
            text(StringIds.base_confirm)
            onClick { onClickOk.invoke() }
        }
        // The dismiss listener is set on the builder's dialog inside the block, not in an apply
        // after it, so it is attached before showSafely runs, just like in the other functions.
        dialog.setOnDismissListener { onDismiss.invoke() }
    }.showSafely()
}

fun Fragment.showDeviceStatusErrorDialog(
    onClickOk: () -> Unit,
    onDismiss: () -> Unit = {},
) {
    standardDialog(this) {
        title(BikeStringIds.bike_error_unavailable_title)
        message(StringIds.bike_auth_fail_common)
        // Non-cancelable, so closing happens through the confirm button, which runs onClickOk.
        cancelable(false)
        positiveButton {
            text(StringIds.base_confirm)
            onClick { onClickOk.invoke() }
        }
    }.apply {
        setOnDismissListener { onDismiss.invoke() }
    }.showSafely()
}

fun Fragment.showInvalidDeviceCodeDialog(
    onDismiss: () -> Unit = {},
) {
    // Uses the same title and message resources as showInvalidQrDialog.
    standardDialog(this) {
        title(BikeStringIds.bike_auth_invalid_qr_title)
        message(BikeStringIds.bike_auth_invalid_qr)
        positiveButton {
            text(StringIds.base_confirm)
        }
    }.apply {
        setOnDismissListener { onDismiss.invoke() }
    }.showSafely()
}

fun Fragment.showInvalidKickBoardDeviceCodeDialog(
    onDismiss: () -> Unit = {},
) {
    standardDialog(this) {
        title(BikeStringIds.bike_auth_invalid_qr_title)
        // Same title as the other invalid-QR dialogs, with a message specific to this device type.
        message(BikeStringIds.bike_error_not_support_t_bike)
        positiveButton {
            text(StringIds.base_confirm)
        }
    }.apply {
        setOnDismissListener { onDismiss.invoke() }
    }.showSafely()
}

fun Fragment.showInvalidQrDialog(
    onDismiss: () -> Unit = {},
) {
    standardDialog(this) {
        title(BikeStringIds.bike_auth_invalid_qr_title)
        message(BikeStringIds.bike_auth_invalid_qr)
        positiveButton {
            text(StringIds.base_confirm)
        }
    }.apply {
        setOnDismissListener { onDismiss.invoke() }
    }.showSafely()
}

fun Fragment.showLicenseReRegisterDialog(
    onClickRegister: () -> Unit,
    onClickCancel: () -> Unit,
    onDismiss: () -> Unit = {},
) {
    standardDialog(this) {
        // getDrawable can return null, in which case let is skipped and icon receives null instead
        // of a DrawableSource.
        icon(
            ContextCompat.getDrawable(requireContext(), DrawableResources.ic_48_driver_license)?.let { ImageSource.DrawableSource(it) }
        )
        title(BikeStringIds.bike_re_register_license_number_title)
        // The binding is inflated with the Fragment's layoutInflater so its description text can
        // be set before the view is handed to the dialog.
        AuthRegisterLicenseBinding.inflate(layoutInflater).let {
            customView(it.root)
            // The label is qualified with the function name because inside the builder block the
            // receiver is the builder, and getString must come from the Fragment.
            it.mainDescription.text = this@showLicenseReRegisterDialog.getString(BikeStringIds.bike_re_register_license_number_message)
        }
        negativeButton {
            // The later button is marked non-destructive, since postponing is not a harmful
            // action.
            destructive(false)
            text(StringIds.base_later)
            onClick {
                // The analytics event is logged before the caller's lambda so it is recorded even
                // if that lambda navigates away or throws.
                EventTracker.ridingLicenseRegisterDialogCancelClick()
                onClickCancel.invoke()
            }
        }
        positiveButton {
            text(BikeStringIds.bike_register)
            onClick {
                EventTracker.ridingLicenseRegisterDialogRegisterClick()
                onClickRegister.invoke()
            }
        }
    }.apply {
        setOnDismissListener { onDismiss.invoke() }
    }.showSafely()
}

fun Fragment.showLicenseRegisterDialog(
    onClickRegister: () -> Unit,
    onClickLater: () -> Unit,
    onDismiss: () -> Unit = {}
) {
    standardDialog(this) {
        icon(
            ContextCompat.getDrawable(requireContext(), DrawableResources.ic_48_driver_license)?.let { ImageSource.DrawableSource(it) }
        )
        title(BikeStringIds.bike_home_register_license_title)
        // Unlike the re-register dialog, this passes a layout resource id, so the layout's own
        // text is used without changes.
        customView(LayoutResources.bike_layout_auth_register_license)
        negativeButton {
            destructive(false)
            text(StringIds.base_later)
            onClick {
                EventTracker.ridingLicenseRegisterDialogCancelClick()
                onClickLater.invoke()
            }
        }
        positiveButton {
            text(BikeStringIds.bike_register)
            onClick {
                EventTracker.ridingLicenseRegisterDialogRegisterClick()
                onClickRegister.invoke()
            }
        }
    }.apply {
        setOnDismissListener { onDismiss.invoke() }
    }.showSafely()
}

fun Fragment.showOverDistanceDialog(
    deviceCode: String,
    brandCode: String,
    onDismiss: () -> Unit = {},
) {
    standardDialog(this) {
        title(BikeStringIds.bike_auth_invalid_qr_title)
        message(BikeStringIds.bike_error_over_distance)
        positiveButton {
            text(StringIds.base_confirm)
        }
    }.apply {
        setOnDismissListener { onDismiss.invoke() }
        // deviceCode and brandCode are only used as analytics parameters. They are logged when the
        // dialog is shown and are never displayed in the dialog.
        setOnShowListener { EventTracker.authOverDistanceDialogShow(deviceCode, brandCode) }
    }.showSafely()
}

fun Fragment.showRepairingDeviceDialog(
    onClickOk: () -> Unit,
    onDismiss: () -> Unit = {},
) {
    standardDialog(this) {
        title(BikeStringIds.bike_error_unavailable_title)
        message(StringIds.bike_auth_fail_device_repair)
        positiveButton {
            text(StringIds.base_confirm)
            onClick { onClickOk.invoke() }
        }
    }.apply {
        setOnDismissListener { onDismiss.invoke() }
    }.showSafely()
}

fun Fragment.showReservedDeviceDialog(
    onClickOk: () -> Unit,
    onShow: () -> Unit = {},
    onDismiss: () -> Unit = {},
) {
    standardDialog(this) {
        icon(ImageSource.IconStyle.InfoIcon)
        title(BikeStringIds.bike_auth_fail_reserved_device_dialog_title)
        message(BikeStringIds.bike_auth_fail_reserved_device_dialog_message)
        // Non-cancelable, so the confirm button is the only way for the user to close this dialog.
        cancelable(false)
        positiveButton {
            text(StringIds.base_confirm)
            onClick { onClickOk.invoke() }
        }
        // Show and dismiss listeners are set on the builder's dialog inside the block. onShow lets
        // the caller react when the dialog becomes visible, for example to record an event.
        dialog.setOnShowListener { onShow.invoke() }
        dialog.setOnDismissListener { onDismiss.invoke() }
    }.showSafely()
}
