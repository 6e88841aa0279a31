/*
 * Suspend function object that captures a location and optional properties when it is built. When
 * invoked, it asks the view model for a recommended device, which may be null.
 */
package com.brisavik.newbike.presentation.home

import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.domain.model.RecommendDevice
import com.brisavik.newbike.domain.model.RecommendDeviceProperties

class RecommendDeviceFetcher(
    private val viewModel: HomeBottomSheetViewModel,
    private val location: Location,
    private val properties: RecommendDeviceProperties?
) : suspend () -> RecommendDevice? {

    override suspend fun invoke(): RecommendDevice? {
        // When properties is null, both the partner code and the device type go out as null.
        return viewModel.getHomeSheetRecommendDevice(
            location,
            properties?.partnerCode,
            properties?.deviceType
        )
    }
}
