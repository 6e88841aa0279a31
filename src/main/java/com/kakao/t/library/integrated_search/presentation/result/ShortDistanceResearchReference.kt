/*
 * Callback that forwards each BelveRoLocation it receives to the fragment's changeDestination,
 * adding no checks of its own.
 */
package com.kakao.t.library.integrated_search.presentation.result

import app.location.model.BelveRoLocation

internal class ShortDistanceResearchReference(
    private val receiver: BelveRoResultFragment
) : (BelveRoLocation) -> Unit {

    public override fun invoke(location: BelveRoLocation) {
        receiver.changeDestination(location)
    }
}
