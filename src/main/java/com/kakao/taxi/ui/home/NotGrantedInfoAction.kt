/*
 * Ignores the list of permissions that were not granted and shows the fragment's not-granted
 * dialog with the voice-search no-permission message.
 */
package com.kakao.taxi.ui.home

import app.resources8.StringIds

private class NotGrantedInfoAction(
    private val fragment: EditFragment
) : (List<PermissionState.NotGranted>) -> Unit {
    override fun invoke(it: List<PermissionState.NotGranted>) {
        fragment.showNotGrantedInfoDialog(fragment.getString(StringIds.home_voice_search_no_permission))
    }
}
