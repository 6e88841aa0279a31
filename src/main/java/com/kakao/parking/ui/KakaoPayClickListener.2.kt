package com.kakao.parking.ui

import android.content.DialogInterface
import com.kakao.parking.ParkingPlugin

object KakaoPayClickListener : (DialogInterface) -> Unit {
	override fun invoke(di: DialogInterface) {
		// The result goes to KakaoPayResultListener, which discards it, so nothing here follows
		// payment setup.
		ParkingPlugin.pluginContext.userApi.showKakaoPay(
			firstScene = true, nextAction = KakaoPayResultListener
		)
	}
}
