package com.kakao.parking.ui

import android.content.DialogInterface
import com.kakao.parking.ParkingPlugin

internal object ServiceInquiryClickListener : (DialogInterface) -> Unit {
    /**
     * The dialog argument is unused, and this listener does not dismiss it.
     */
    override fun invoke(guide: DialogInterface) {
        ParkingPlugin.pluginContext.navigationApi.serviceInquiry()
    }
}
