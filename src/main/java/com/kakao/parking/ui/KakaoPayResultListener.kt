/*
 * A Boolean result callback that accepts the value and discards it.
 */
package com.kakao.parking.ui

object KakaoPayResultListener : (Boolean) -> Unit {
	override fun invoke(value: Boolean) {
		// ignore
	}
}
