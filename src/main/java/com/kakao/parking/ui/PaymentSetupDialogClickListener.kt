/*
 * Works as a dialog callback. It ignores the dialog and calls the plugin user API's showKakaoPay
 * with setting enabled, sending completion to PaymentSetupDialogResultHandler.
 */
package com.kakao.parking.ui

import android.content.DialogInterface
import com.kakao.parking.ParkingPlugin

internal object PaymentSetupDialogClickListener : (DialogInterface) -> Unit {
    override fun invoke(
        @Suppress("UNUSED_PARAMETER")
        dialogInterface: DialogInterface
    ) {
        ParkingPlugin.pluginContext.userApi.showKakaoPay(
            setting = true,
            onComplete = PaymentSetupDialogResultHandler
        )
    }
}
