/*
 * Turns a location into a LocationRequest by looking it up through the view model's search
 * repository.
 */
package com.kakao.consignment.presentation.viewmodel

import com.kakao.consignment.domain.model.api.LocationRequest
import app.ext.toLocationRequest
import com.kakao.t.library.core.model.Location
import ui.animation.await

class LocationToRequestSuspend(
    private val viewModel: ConsignHomeViewModel,
    private val location: Location
) {
    suspend operator fun invoke(): LocationRequest {
        val result = viewModel.searchRepository.getByLocation("DRIVER", location)
        // The looked-up result is converted with its source marked as CURRENT.
        return result.toLocationRequest(LocationRequest.LocationSource.CURRENT)
    }
}
