/*
 * Dialog callback that ignores the dialog it receives. It asks ParkingPlugin's user API to show
 * its pay screen with unlock set to true and sends the outcome to the no-op result callback.
 */
package com.kakao.parking.ui

import android.content.DialogInterface
import com.kakao.parking.ParkingPlugin

internal object KakaoPayClickListener : (DialogInterface) -> Unit {
    override fun invoke(guide: DialogInterface) {
        // the first three flags keep their defaults
        ParkingPlugin.pluginContext.userApi.showKakaoPay(
            unlock = true,
            onComplete = KakaoPayResultCallback
        )
    }
}
