package com.kakao.parking.ui

import android.content.DialogInterface
import com.kakao.parking.ParkingPlugin

object ServiceInquiryClickListener : (DialogInterface) -> Unit {
	/**
	 * The clicked dialog is ignored, and service inquiry always opens through the navigation API.
	 */
	override fun invoke(it: DialogInterface) {
		ParkingPlugin.pluginContext.navigationApi.serviceInquiry()
	}

}
