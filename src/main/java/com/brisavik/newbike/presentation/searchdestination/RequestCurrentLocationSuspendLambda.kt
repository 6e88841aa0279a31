/*
 * Suspend callback that ignores the location information it receives and asks the view model for
 * current location point information.
 */
package com.brisavik.newbike.presentation.searchdestination

import com.brisavik.newbike.domain.model.LocationInformation

internal class RequestCurrentLocationSuspendLambda(
    private val viewModel: ReturnZoneViewModel
) : suspend (LocationInformation) -> Unit {

    override suspend fun invoke(it: LocationInformation) {
        viewModel.requestCurrentLocationPointInformation()
    }
}
