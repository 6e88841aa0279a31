/*
 * Shows a warning dialog when converting an order to economy fails, and records it as an analytics
 * screen. The thrown error picks both the dialog text and a fail_type tag, and
 * StandardDialogConfigurator builds the dialog from that text. The screen is resumed before the
 * dialog shows and paused from its dismiss listener, so the two calls span the dialog's time on
 * screen. The shown dialog is then kept in the fragment's dialog field.
 */
package com.kakao.logistics.feature.orderdetail

import android.content.DialogInterface
import analytics2.ScreenType
import com.kakao.t.library.core.util.exception.GatewayException
import app.dialog.standardDialog
import app.dradavex.OrderErrorCode as GatewayErrorCode
import app.ui.util.showSafely
import com.kakao.taxi.R.string as StringResources

private class EconomyConversionErrorHandler(
    private val error: Throwable,
    private val fragment: OrderDetailMapContainerFragment
) : (OrderDetailState) -> Unit {
    override fun invoke(state: OrderDetailState) {
        var errorTitle: String? = null
        var errorDescription: String? = null

        // Gateway codes map as follows: matched order gives dispatched, canceled order gives
        // cancel, and reorder payment error or any other gateway code gives payment_error. Any
        // non-gateway throwable gives server_error.
        val failReason = when (error) {
            is GatewayException -> when (error.code) {
                GatewayErrorCode.MATCHED_ORDER.code -> {
                    errorTitle = fragment.getString(StringResources.logistics_order_detail_economy_conversion_error_dialog_title)
                    errorDescription = fragment.getString(StringResources.logistics_order_detail_economy_conversion_error_dialog_already_matched_description)
                    "dispatched"
                }
                GatewayErrorCode.CANCELED_ORDER.code -> {
                    errorTitle = fragment.getString(StringResources.logistics_order_detail_economy_conversion_error_dialog_title)
                    errorDescription = fragment.getString(StringResources.logistics_order_detail_economy_conversion_error_dialog_canceled_description)
                    "cancel"
                }
                GatewayErrorCode.REORDER_PAYMENT_ERROR.code -> {
                    errorTitle = fragment.getString(StringResources.logistics_order_detail_economy_conversion_error_dialog_payment_error_title)
                    errorDescription = fragment.getString(StringResources.logistics_order_detail_economy_conversion_error_dialog_payment_error_description)
                    "payment_error"
                }
                else -> {
                    // Unknown gateway codes reuse the payment error title but show the exception's
                    // own message, which may be null.
                    errorTitle = fragment.getString(StringResources.logistics_order_detail_economy_conversion_error_dialog_payment_error_title)
                    errorDescription = error.message
                    "payment_error"
                }
            }
            else -> {
                // Non-gateway errors leave errorTitle null, so the dialog is shown without a
                // title.
                errorDescription = fragment.getString(StringResources.logistics_order_detail_economy_conversion_error_dialog_error_description)
                "server_error"
            }
        }

        val dialog =
            standardDialog(
                fragment,
                StandardDialogConfigurator(errorTitle, errorDescription, fragment)
            )

        // The nudge number sits between two fixed parts; with no economy nudge in the state, the
        // builder appends the text null there.
        val pageName = StringBuilder().append(
            "퀵_주문완료_이코노미업콜모달"
        ).append(
            state.economyNudge?.economyNudgeNumber
        ).append(
            "차_호출실패"
        ).toString()

        val customData = HashMap<String, String>()
        customData.put("fail_type", failReason)

        fragment.dialogAnalyticsAdapter.resumeScreen(pageName, ScreenType.TIARA, customData, emptyMap())

        // Pausing with the same pageName ends the screen opened above once the dialog is
        // dismissed.
        dialog.setOnDismissListener(DialogInterface.OnDismissListener { dialog -> fragment.dialogAnalyticsAdapter.pauseScreen(pageName, ScreenType.TIARA) })

        dialog.showSafely()

        // Assigned after showing, replacing whatever dialog reference the fragment held before.
        fragment.dialog = dialog
    }
}
