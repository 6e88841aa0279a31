package com.kakao.t.library.integrated_search.presentation.fragment

import model.IntegratedSearchLocation

/**
 * Forwards a selected location to the fragment to open its sub-result screen.
 */
internal class SubResultScreenReference(private val receiver: BelveRoResultFragment) :
    (IntegratedSearchLocation) -> Unit {
    override fun invoke(location: IntegratedSearchLocation) {
        receiver.openSubResultScreen(location)
    }
}
