/*
 * Returns the current location from a ReturnZoneState, which is null when the state holds none.
 */
package com.brisavik.newbike.presentation.searchdestination

import com.brisavik.newbike.domain.model.Location

private object CurrentLocationSelector : (ReturnZoneState) -> Location? {

    override operator fun invoke(state: ReturnZoneState): Location? = state.currentLocation
}
