/*
 * Collects call infos, builds a list of the origin and the driver's location with nulls dropped,
 * and stores it as the camera focus list.
 */
package com.kakao.consignment.presentation.viewmodel

import com.kakao.consignment.domain.model.api.CallInfo
import kotlinx.coroutines.flow.FlowCollector

class CameraFocusCollector(private val viewModel: PostDispatchViewModel) : FlowCollector<CallInfo> {
    override suspend fun emit(info: CallInfo) {
        val origin = info.origin
        val driver = info.driver
        val locations = listOfNotNull(origin, driver?.location)

        // Without a driver location the list holds at most the origin, so it is stored but the
        // camera does not move.
        if (info.driver?.location != null) {
            viewModel.doUpdateCameraFocus(locations)
        }

        viewModel.applyState(SetLocationsState(locations))
    }
}
