/*
 * Callback for refused permissions that shows a not-granted info dialog with the voice-search
 * no-permission message.
 */
package com.kakao.taxi.ui.pet.ui

import com.kakao.taxi.ui.home.PermissionState
import com.kakao.taxi.ui.home.showNotGrantedInfoDialog
import app.resources8.StringIds as StringResources
internal class NotGrantedDialogCallback(
    private val fragment: PetTaxiSearchFragment
) : (List<PermissionState.NotGranted>) -> Unit {
    /**
     * The list is unused, so the same message appears whichever permissions were refused.
     */
    override fun invoke(it: List<PermissionState.NotGranted>) {
        fragment.showNotGrantedInfoDialog(fragment.getString(StringResources.home_voice_search_no_permission))
    }
}
