/*
 * Dialog callback that, whichever dialog invokes it, calls the plugin's user API to show KakaoPay
 * with setting set to true and ignores the completion result.
 */
package com.kakao.parking.ui

import android.content.DialogInterface
import com.kakao.parking.ParkingPlugin

internal object KakaoPayDialogAction : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        // The dialog argument is not used, so one shared object can serve as the action for any
        // dialog.
        ParkingPlugin.pluginContext.userApi.showKakaoPay(
            setting = true,
            onComplete = NoOpBooleanCallback
        )
    }
}
