/*
 * Dismiss listener for the reservation dialog; dismissing takes no action.
 */
package com.kakao.taxi.ui.home

internal object ReservationDismissAction : () -> Unit {
	override fun invoke() {}
}
