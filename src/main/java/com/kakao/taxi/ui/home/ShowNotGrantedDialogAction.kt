/*
 * Callback for not-granted permission states: it ignores the list it receives and opens the
 * fragment's not-granted info dialog with the home_voice_search_no_permission string.
 */
package com.kakao.taxi.ui.home

import app.resources8.StringIds as StringResources
class ShowNotGrantedDialogAction(private val fragment: SearchFragment) : (List<PermissionState.NotGranted>) -> Unit {
    override fun invoke(ignore: List<PermissionState.NotGranted>) {
        fragment.showNotGrantedInfoDialog(
            fragment.getString(StringResources.home_voice_search_no_permission)
        )
    }
}
