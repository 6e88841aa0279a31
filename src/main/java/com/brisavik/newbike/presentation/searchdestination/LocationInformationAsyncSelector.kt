/*
 * Reads the location information Async from a ReturnZoneState and passes its loading, success or
 * failure status to callers unchanged.
 */
package com.brisavik.newbike.presentation.searchdestination

import com.airbnb.mvrx.Async
import com.brisavik.newbike.domain.model.LocationInformation

private object LocationInformationAsyncSelector : (ReturnZoneState) -> Async<LocationInformation> {

    override operator fun invoke(state: ReturnZoneState): Async<LocationInformation> = state.locationInformationAsync
}
