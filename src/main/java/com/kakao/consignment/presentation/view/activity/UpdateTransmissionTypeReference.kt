/*
 * Forwards a ConsignHomeViewModel.TransmissionType to updateVehicleTransmissionType, so that a
 * view can change the vehicle's transmission type through a plain one-argument function callback.
 */
package com.kakao.consignment.presentation.view.activity

import com.kakao.consignment.presentation.viewmodel.ConsignHomeViewModel

class UpdateTransmissionTypeReference(private val viewModel: ConsignHomeViewModel) :
    (ConsignHomeViewModel.TransmissionType) -> Unit {
    override fun invoke(transmissionType: ConsignHomeViewModel.TransmissionType) {
        viewModel.updateVehicleTransmissionType(transmissionType)
    }
}
