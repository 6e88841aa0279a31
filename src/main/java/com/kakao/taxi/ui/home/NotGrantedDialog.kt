/*
 * Callback that receives the permissions that were not granted, ignores the list, and shows the
 * not-granted info dialog with the voice search no-permission message.
 */
package com.kakao.taxi.ui.home

import app.resources8.StringIds

class NotGrantedDialog(private val fragment: SearchFragment) : Function1<List<PermissionState.NotGranted>, Unit> {
    override fun invoke(deniedPermissions: List<PermissionState.NotGranted>) {
        fragment.showNotGrantedInfoDialog(fragment.getString(StringIds.home_voice_search_no_permission))
    }

}
