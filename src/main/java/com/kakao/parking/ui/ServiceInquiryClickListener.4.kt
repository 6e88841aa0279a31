package com.kakao.parking.ui

import android.content.DialogInterface
import com.kakao.parking.ParkingPlugin

internal object ServiceInquiryClickListener : (DialogInterface) -> Unit {

    /**
     * The dialog argument is ignored and not dismissed here; only navigation runs.
     */
    override fun invoke(dialog: DialogInterface) = ParkingPlugin.pluginContext.navigationApi.serviceInquiry()

}
