/*
 * On a dialog click, ignores the dialog and asks the plugin's navigation API for service inquiry.
 */
package com.kakao.parking.ui

import android.content.DialogInterface
import com.kakao.parking.ParkingPlugin

internal object ServiceInquiryClickListener : Function1<DialogInterface, Unit> {
    override fun invoke(dialogInterface: DialogInterface) {
        ParkingPlugin.pluginContext.navigationApi.serviceInquiry()
    }
}
