/*
 * Logs the start-station-only returnable case, then shows a warning dialog whose positive button
 * hands control to the caller's customer-center callback.
 */
package app.sharing.dialog

import androidx.fragment.app.Fragment
import app.dialog.ImageSource
import app.dialog.standardDialog
import app.resources8.DrawableResources
import app.resource3.ResourceHelper
import app.sharing.tiara.SharingTiaraLogger
import app.resources6.StringIds
import app.ui.util.applyWarning
import app.ui.util.showSafely

fun Fragment.showReturnToStartStationOnlyDialog(
    onClickCustomerCenter: () -> Unit
) {
    // Logging runs first, on every call, before the dialog is built.
    SharingTiaraLogger.DialogManager.showReturnableDialog(SharingTiaraLogger.DialogManager.ReturnableType.RETURN_TO_START_STATION_ONLY)

    standardDialog {
        // The icon is added only when the drawable resolves; a null result leaves the dialog
        // without an icon.
        ResourceHelper.getDrawable(requireContext(), DrawableResources.ic_48_warning_red)?.let {
            icon(ImageSource.DrawableSource(it))
        }
        title(StringIds.sharing_return_to_start_station_only_dialog_title)
        message(getString(StringIds.sharing_return_to_start_station_only_dialog_message).applyWarning(requireContext()))
        positiveButton {
            text(StringIds.sharing_can_not_return_dialog_customer_service)
            onClick {
                // The dialog does no navigation itself; the caller decides what this button does.
                onClickCustomerCenter()
            }
        }
        negativeButton {
            text(StringIds.rentcar_close)
        }
    }.showSafely()
}
