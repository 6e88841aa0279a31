/*
 * Ignores the dialog it gets and calls home on the plugin context's navigation API.
 */
package com.kakao.parking.ui

import android.content.DialogInterface
import com.kakao.parking.ParkingPlugin

internal object HomeNavigationClickListener : (DialogInterface) -> Unit {

    override fun invoke(d: DialogInterface) = ParkingPlugin.pluginContext.navigationApi.home()

}
