/*
 * Callback taking a list of not-granted permission states that shows the not-granted info dialog
 * with the voice search no-permission string.
 */
package com.kakao.taxi.ui.home

import app.resources8.StringIds as StringResources
private class ShowNotGrantedInfoAction(private val fragment: ReservationEditFragment) : (List<PermissionState.NotGranted>) -> Unit {

    override fun invoke(it: List<PermissionState.NotGranted>) {
        fragment.apply {
            showNotGrantedInfoDialog(
                message = getString(StringResources.home_voice_search_no_permission)
            )
        }
    }
}
