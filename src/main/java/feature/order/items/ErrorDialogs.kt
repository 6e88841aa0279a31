/*
 * Provides four Fragment extension helpers that each log an analytics event and then show a
 * cancelable dialog with a warning icon and a confirm button. Implementers supply the analytics
 * adapter, and each event name is the caller's eventPage, an underscore and a fixed suffix for
 * that dialog. Two helpers pass the confirm tap on to a caller callback through the fragment's
 * lifecycleScope. The other two set no click handler.
 */
package feature.order.items

import analytics2.AnalyticsAdapter
import analytics2.logTiara
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.dialog.ImageSource
import app.dialog.standardDialog
import app.logistics.strings.LogisticsStringIds
import app.resources8.StringIds
import app.ui.util.showSafely

internal interface ErrorDialogs {

    /**
     * Supplied by the implementing class, and every helper logs through it before showing its
     * dialog.
     */
    val dialogAnalyticsAdapter: AnalyticsAdapter

    /**
     * Shows the common error message with no title. For example, an eventPage of "cart" logs
     * "cart_" followed by this dialog's suffix.
     */
    fun Fragment.showUnexpectedErrorDialog(eventPage: String) {
        dialogAnalyticsAdapter.logTiara("${eventPage}_\uc77c\uc2dc\uc801\uc624\ub958\ud31d\uc5c5")
        showSafely(
            standardDialog {
                cancelable(true)
                icon(ImageSource.IconStyle.WarningIcon)
                message(StringIds.base_error_common)
                positiveButton { text(StringIds.base_confirm) }
            }
        )
    }

    fun Fragment.showUnavailableAreaDialog(
        eventPage: String,
        positiveButtonOnClick: () -> Unit
    ) {
        // Keeps the receiver fragment reachable inside the builder lambdas, where this may refer
        // to something else.
        val fragment = this
        dialogAnalyticsAdapter.logTiara("${eventPage}_\ud638\ucd9c\ubd88\uac00\uc8fc\uc18c\ud31d\uc5c5")
        showSafely(
            standardDialog(fragment) {
                cancelable(true)
                icon(ImageSource.IconStyle.WarningIcon)
                title(LogisticsStringIds.logistics_address_destination_alert_title)
                message(LogisticsStringIds.logistics_address_destination_alert_subtitle)
                positiveButton {
                    text(StringIds.base_confirm)
                    onClick {
                        // Run the callback only once the fragment is resumed again
                        fragment.lifecycleScope.launchWhenResumed {
                            positiveButtonOnClick()
                        }
                    }
                }
            }
        )
    }

    /**
     * onPositiveClick defaults to a no-op, so callers that only need the dialog shown can leave it
     * out.
     */
    fun Fragment.showDeliveryUnavailableDialog(
        eventPage: String,
        message: String?,
        onPositiveClick: () -> Unit = {}
    ) {
        val fragment = this
        dialogAnalyticsAdapter.logTiara("${eventPage}_\ud0dd\ubc30\uc774\uc6a9\ubd88\uac00\ud31d\uc5c5")
        showSafely(
            standardDialog(fragment) {
                cancelable(true)
                icon(ImageSource.IconStyle.WarningIcon)
                title(LogisticsStringIds.logistics_order_form_item_delivery_error_title)
                // Passes the caller's nullable text through unchanged, where the other fields use
                // fixed string resources.
                message(message)
                positiveButton {
                    text(StringIds.base_confirm)
                    onClick {
                        // Run the callback only once the fragment is resumed again
                        fragment.lifecycleScope.launchWhenResumed {
                            onPositiveClick()
                        }
                    }
                }
            }
        )
    }

    /**
     * Unlike the two callback helpers, this one gives the builder no fragment, and its confirm
     * button has no click handler.
     */
    fun Fragment.showServerErrorDialog(eventPage: String, message: String?) {
        dialogAnalyticsAdapter.logTiara(
            "${eventPage}_\ud638\ucd9c\uc2e4\ud328\ud31d\uc5c5"
        )
        showSafely(
            standardDialog {
                cancelable(true)
                icon(ImageSource.IconStyle.WarningIcon)
                title(LogisticsStringIds.logistics_order_form_item_general_error_title)
                message(message)
                positiveButton {
                    text(StringIds.base_confirm)
                }
            }
        )
    }
}
