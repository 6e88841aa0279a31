/*
 * Function object that forwards a tapped PublicTransport result to the fragment's
 * onOtherDepartureClicked. RideProduct is imported here under the alias
 * IntegratedSearchProductResult.
 */
package com.kakao.t.library.integrated_search.presentation.fragment

import app.ride.RideProduct as IntegratedSearchProductResult

internal class PublicTransportSuggestionReference(private val receiver: BelveRoResultFragment) :
    (IntegratedSearchProductResult.PublicTransport) -> Unit {
    override fun invoke(transport: IntegratedSearchProductResult.PublicTransport) {
        receiver.onOtherDepartureClicked(transport)
    }
}
