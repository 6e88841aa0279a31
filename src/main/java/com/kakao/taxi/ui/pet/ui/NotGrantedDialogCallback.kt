package com.kakao.taxi.ui.pet.ui

import com.kakao.taxi.ui.home.VoiceSearchState
import com.kakao.taxi.ui.home.showNotGrantedInfoDialog
import app.resources8.StringIds as StringResources
internal class NotGrantedDialogCallback(
    private val fragment: PetTaxiSearchFragment
) : (List<VoiceSearchState.VoiceSearchItem>) -> Unit {
    /**
     * The item list is ignored; the same no-permission message is shown in the not-granted dialog.
     */
    override fun invoke(it: List<VoiceSearchState.VoiceSearchItem>) {
        fragment.showNotGrantedInfoDialog(fragment.getString(StringResources.home_voice_search_no_permission))
    }
}
