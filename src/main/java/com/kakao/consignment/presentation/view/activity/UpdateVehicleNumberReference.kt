/*
 * Forwards each vehicle number string to ConsignHomeViewModel.updateVehicleNumber unchanged, so
 * the update can be used as a (String) -> Unit callback.
 */
package com.kakao.consignment.presentation.view.activity

import com.kakao.consignment.presentation.viewmodel.ConsignHomeViewModel

class UpdateVehicleNumberReference(private val viewModel: ConsignHomeViewModel) :
    (String) -> Unit {
    override fun invoke(vehicleNumber: String) {
        viewModel.updateVehicleNumber(vehicleNumber)
    }
}
