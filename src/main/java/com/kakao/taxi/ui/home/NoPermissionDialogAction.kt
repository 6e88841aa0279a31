/*
 * Callback that shows the do-not-show-again info dialog with the voice search no-permission
 * message.
 */
package com.kakao.taxi.ui.home

import app.resources8.StringIds

internal class NoPermissionDialogAction(private val fragment: ReservationEditFragment) : () -> Unit {
	override fun invoke() {
		fragment.showDoNotShowAgainInfoDialog(fragment.getString(StringIds.home_voice_search_no_permission))
	}
}
