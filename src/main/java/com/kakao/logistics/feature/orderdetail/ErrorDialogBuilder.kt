/*
 * Fills a warning dialog for a failed request, choosing between a fixed description and the
 * message carried by the error.
 */
package com.kakao.logistics.feature.orderdetail

import app.dialog.ImageSource
import app.dialog.StandardDialogScope
import app.logistics.strings.LogisticsStringIds
import com.kakao.t.library.core.util.exception.GatewayException

class ErrorDialogBuilder(private val error: Throwable, private val fragment: OrderDetailMapContainerFragment) :
    (StandardDialogScope) -> Unit {
    override fun invoke(
        it: StandardDialogScope
    ) {
        it.icon(ImageSource.IconStyle.WarningIcon)
        // The cast throws ClassCastException for any error that is not a GatewayException.
        val message: CharSequence = (error as GatewayException).message
        // An empty message falls back to the fixed description with no title; otherwise a title is
        // set and the message is shown unchanged.
        if (message.isEmpty()) {
            it.message(
                LogisticsStringIds.logistics_order_detail_economy_conversion_error_dialog_error_description
            )
        } else {
            it.title(LogisticsStringIds.logistics_order_form_request_fail_dialog_title)
            it.message(message)
        }
        it.positiveButton(ErrorConfirmButtonBinder(fragment))
    }
}
