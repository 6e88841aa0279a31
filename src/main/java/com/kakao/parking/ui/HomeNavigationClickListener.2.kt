package com.kakao.parking.ui

import android.content.DialogInterface
import com.kakao.parking.ParkingPlugin

internal object HomeNavigationClickListener : ((DialogInterface) -> Unit) {
    /**
     * Ignores the dialog argument; only home navigation runs, without dismissing.
     */
    override fun invoke(it: DialogInterface) = ParkingPlugin.getPluginContext().getNavigationApi().home()
}
