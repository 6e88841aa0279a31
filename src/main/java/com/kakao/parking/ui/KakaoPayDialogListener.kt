/*
 * Dialog callback that asks the plugin's user API to show KakaoPay with connect set, whatever
 * dialog it receives, and discards the result through BooleanIgnorer.
 */
package com.kakao.parking.ui

import android.content.DialogInterface
import com.kakao.parking.ParkingPlugin

internal object KakaoPayDialogListener: Function1<DialogInterface, Unit> {
    override fun invoke(dialog: DialogInterface) {
        ParkingPlugin.pluginContext.userApi
                .showKakaoPay(connect = true,
                              onComplete = BooleanIgnorer)
    }
}
