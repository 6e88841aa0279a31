/*
 * Callback for permissions left ungranted; it ignores which ones and shows the not-granted info
 * dialog with the voice search message.
 */
package com.kakao.taxi.ui.home

import app.resources8.StringIds

private class NotGrantedDialogAction(private val fragment: ReservationEditFragment) : (List<PermissionState.NotGranted>) -> Unit {
	override fun invoke(it: List<PermissionState.NotGranted>) {
		fragment.showNotGrantedInfoDialog(fragment.getString(StringIds.home_voice_search_no_permission))
	}
}
