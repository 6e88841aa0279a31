/*
 * Builds three warning dialogs as Fragment extension functions that any implementer of the
 * interface can call, each assembled through standardDialog and shown with showSafely. One shows a
 * location's unavailable reason from ConvAvailable, one picks a departure-or-destination title and
 * a delivery-or-quick message, and one shows a generic error with a single confirm button.
 */
package com.kakao.logistics.feature.order.address

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.dialog.ImageSource
import app.dialog.standardDialog
import app.logistics.strings.LogisticsStringIds
import app.ui.util.format
import app.ui.util.showSafely
import com.kakao.logistics.domain.model.conv.ConvAvailable

interface AddressDialogs {

    fun Fragment.showUnavailableConvLocationDialog(
        convAvailable: ConvAvailable,
        @StringRes titleResId: Int,
    ) {
        standardDialog {
            cancelable(true)
            icon(ImageSource.IconStyle.WarningIcon)
            title(titleResId)
            // The body text comes straight from the unavailable reason carried by convAvailable,
            // while the title resource is supplied by the caller.
            message(convAvailable.unavailableReasonText)
            positiveButton { text(LogisticsStringIds.logistics_common_confirm) }
        }.showSafely()
    }

    fun Fragment.showUnavailableLocationDialog(
        isDeparture: Boolean,
        isDelivery: Boolean,
        onPositiveClick: () -> Unit,
    ) {
        val target = if (isDeparture) {
            getString(LogisticsStringIds.logistics_address_departure)
        } else {
            getString(LogisticsStringIds.logistics_address_target_common_destination)
        }
        // Fills the "address" placeholder of the reset-error string with the target chosen above,
        // so the title names either the departure or the destination.
        val title = LogisticsStringIds.logistics_address_error_reset.format(
            requireContext(),
            "address" to target,
        )
        val message = if (isDelivery) {
            getString(LogisticsStringIds.logistics_address_error_delivery_location)
        } else {
            getString(LogisticsStringIds.logistics_address_error_quick_location)
        }
        standardDialog {
            cancelable(true)
            icon(ImageSource.IconStyle.WarningIcon)
            title(title)
            message(message)
            positiveButton {
                text(LogisticsStringIds.logistics_common_confirm)
                onClick {
                    // Runs the caller's callback through the fragment's lifecycle scope only once
                    // the fragment is at least resumed, rather than directly inside the click
                    // handler.
                    lifecycleScope.launchWhenResumed {
                        onPositiveClick()
                    }
                }
            }
        }.showSafely()
    }

    fun Fragment.showUnknownErrorDialog() {
        standardDialog {
            cancelable(true)
            icon(ImageSource.IconStyle.WarningIcon)
            message(app.resources8.StringIds.base_error_common)
            cancelable(false)
            positiveButton { text(app.resources8.StringIds.base_confirm) }
        }.showSafely()
    }
}
