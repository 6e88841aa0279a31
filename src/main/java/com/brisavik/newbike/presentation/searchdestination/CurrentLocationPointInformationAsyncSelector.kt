/*
 * Reads the current location's point information Async from a ReturnZoneState, for use wherever a
 * state-to-value selector function is expected.
 */
package com.brisavik.newbike.presentation.searchdestination

import com.airbnb.mvrx.Async
import com.brisavik.newbike.domain.model.PointInformation

private object CurrentLocationPointInformationAsyncSelector : (ReturnZoneState) -> Async<PointInformation> {

    override operator fun invoke(state: ReturnZoneState): Async<PointInformation> {
        return state.currentLocationPointInformationAsync
    }
}
