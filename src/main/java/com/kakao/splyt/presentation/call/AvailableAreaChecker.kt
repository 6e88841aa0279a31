/*
 * Forwards each collected camera snapshot to the view model's area check, passing the zone list
 * and the camera's target coordinates.
 */
package com.kakao.splyt.presentation.call

import com.google.android.gms.maps.model.CameraPosition
import kotlinx.coroutines.flow.FlowCollector
import app.model.PredefinedZones

internal class AvailableAreaChecker(
    private val viewModel: CallViewModel
) : FlowCollector<Triple<Boolean, CameraPosition, List<PredefinedZones>>> {

    override suspend fun emit(value: Triple<Boolean, CameraPosition, List<PredefinedZones>>) {
        // The moving flag is ignored here.
        val (_, position, zones) = value
        viewModel.checkAvailableArea(zones, position.target)
    }
}
