package com.kakao.taxi.ui.home

import app.resources8.StringIds as StringResources
private class ShowNotGrantedInfoAction(private val fragment: ReservationEditFragment) : (List<VoiceSearchState.VoiceSearchItem>) -> Unit {

    /**
     * The item list is ignored, and only the fixed no-permission message is shown.
     */
    override fun invoke(it: List<VoiceSearchState.VoiceSearchItem>) {
        fragment.apply {
            showNotGrantedInfoDialog(
                message = getString(StringResources.home_voice_search_no_permission)
            )
        }
    }
}
