/*
 * Builds and shows the sharing flow's modal dialogs as Fragment extensions. Each function fills a
 * standardDialog builder with a title, message, icon and one or two buttons, then hands the built
 * dialog to showSafely and returns whatever that call returns. Caller-supplied lambdas run on
 * button clicks, and the functions keep no state between calls.
 */
package sharing.dialog

import androidx.fragment.app.Fragment
import app.dialog.ImageSource
import app.dialog.standardDialog
import app.resource3.ResourceHelper
import app.resources6.StringIds
import app.resources8.DrawableResources
import app.resources8.StringIds as StringResources
import app.ui.util.showSafely

/**
 * The caller's cancelable flag decides whether the dialog can be dismissed without pressing the
 * single confirm button.
 */
fun Fragment.showAlreadyBookingCarDialog(
    message: String,
    cancelable: Boolean,
    onClickConfirm: () -> Unit,
) = showSafely(
    standardDialog {
        cancelable(cancelable)
        title(StringIds.sharing_already_booking_car_dialog_title)
        message(message)
        icon(ImageSource.IconStyle.ErrorIcon)
        positiveButton {
            text(StringResources.base_confirm)
            onClick { onClickConfirm() }
        }
    }
)

fun Fragment.showSystemCheckingDialog(
    message: String,
    onClickConfirm: () -> Unit,
) = showSafely(
    standardDialog {
        title(StringIds.sharing_system_checking_dialog_title)
        message(message)
        // The icon is only set when the drawable could be loaded
        ResourceHelper.getDrawable(requireContext(), DrawableResources.img_48_result_unknown_error)
            ?.let {
                // requireContext throws when the fragment is not attached, so this builder must
                // run while the fragment is attached; the other dialogs use a style icon and need
                // no context.
                icon(ImageSource.DrawableSource(it))
            }
        positiveButton {
            text(StringIds.sharing_system_checking_dialog_positive_button)
            onClick { onClickConfirm() }
        }
    }
)

/**
 * Uses the info icon rather than the error icon, and never calls cancelable, so the builder's
 * default dismiss behaviour applies.
 */
fun Fragment.showChangedFareDialog(
    message: String,
    onClickConfirm: () -> Unit,
) = showSafely(
    standardDialog {
        icon(ImageSource.IconStyle.InfoIcon)
        title(StringIds.sharing_changed_fare_dialog_title)
        message(message)
        positiveButton {
            text(StringIds.sharing_changed_fare_dialog_positive_button)
            onClick { onClickConfirm() }
        }
    }
)

/**
 * Only this dialog takes its title from the caller; the positive button leads to registration and
 * the negative button leads home.
 */
fun Fragment.showDriverLicenseErrorDialog(
    title: String,
    message: String,
    onClickRegister: () -> Unit,
    onClickHome: () -> Unit,
) = showSafely(
    standardDialog {
        title(title)
        message(message)
        icon(ImageSource.IconStyle.ErrorIcon)
        positiveButton {
            text(StringIds.sharing_driver_license_error_dialog_positive_button)
            onClick { onClickRegister() }
        }
        negativeButton {
            text(StringIds.sharing_driver_license_error_dialog_negative_button)
            onClick { onClickHome() }
        }
    }
)

/**
 * The positive button runs onClickCustomerCenter and the negative button runs onClickHome,
 * although the parameters are declared in the opposite order.
 */
fun Fragment.showRestrictedUserDialog(
    cancelable: Boolean,
    message: String,
    onClickHome: () -> Unit,
    onClickCustomerCenter: () -> Unit,
) = showSafely(
    standardDialog {
        title(StringIds.sharing_resticted_user_dialog_title)
        message(message)
        cancelable(cancelable)
        icon(ImageSource.IconStyle.ErrorIcon)
        positiveButton {
            text(StringIds.sharing_resticted_user_dialog_positive_button)
            onClick { onClickCustomerCenter() }
        }
        negativeButton {
            text(StringIds.sharing_resticted_user_dialog_negative_button)
            onClick { onClickHome() }
        }
    }
)

/**
 * Uses the same title and home-button text as showRestrictedUserDialog but has only the negative
 * button, so onClickHome is the single click action.
 */
fun Fragment.showAbuseUserDialog(
    cancelable: Boolean,
    message: String,
    onClickHome: () -> Unit,
) = showSafely(
    standardDialog {
        title(StringIds.sharing_resticted_user_dialog_title)
        message(message)
        cancelable(cancelable)
        icon(ImageSource.IconStyle.ErrorIcon)
        negativeButton {
            text(StringIds.sharing_resticted_user_dialog_negative_button)
            onClick { onClickHome() }
        }
    }
)

/**
 * Does not call cancelable, so dismissal follows the builder default; the home button reuses the
 * driver-condition string.
 */
fun Fragment.showRestrictedUserByTurucarDialog(
    message: String,
    onClickCustomerCenter: () -> Unit,
    onClickHome: () -> Unit,
) = showSafely(
    standardDialog {
        title(StringIds.sharing_restricted_user_by_turucar_dialog_title)
        message(message)
        icon(ImageSource.IconStyle.ErrorIcon)
        positiveButton {
            text(StringIds.sharing_restricted_user_by_turucar_dialog_positive_button)
            onClick { onClickCustomerCenter() }
        }
        negativeButton {
            text(StringIds.sharing_driver_condition_dialog_home_button)
            onClick { onClickHome() }
        }
    }
)
