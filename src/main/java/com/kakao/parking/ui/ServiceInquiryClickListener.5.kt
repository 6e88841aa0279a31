package com.kakao.parking.ui

import android.content.DialogInterface
import com.kakao.parking.ParkingPlugin

internal object ServiceInquiryClickListener : ((DialogInterface) -> Unit) {
    /**
     * Ignores the dialog argument; this listener does not dismiss it.
     */
    override fun invoke(it: DialogInterface) = ParkingPlugin.getPluginContext().getNavigationApi().serviceInquiry()
}
