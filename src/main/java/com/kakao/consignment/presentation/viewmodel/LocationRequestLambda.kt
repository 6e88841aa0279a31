package com.kakao.consignment.presentation.viewmodel

import com.kakao.consignment.domain.model.api.LocationRequest
import com.kakao.t.library.core.model.Location
import app.ext.toLocationRequest

/*
 * Looks up the driver's current location and turns it into a LocationRequest.
 */
internal class LocationRequestLambda(
    private val model: ConsignHomeViewModel,
    private val location: Location,
) {
    suspend operator fun invoke(): LocationRequest {
        // Lookup keyed by "DRIVER"; failures propagate to the caller.
        val searchResult = model.searchRepository.getByLocation("DRIVER", location)
        // Requests built here are always tagged CURRENT.
        return searchResult.toLocationRequest(LocationRequest.LocationSource.CURRENT)
    }
}
