/*
 * Exposes the view model's updateDestination as a three-argument function value. The nullable
 * LocationRequest, the address detail text and the Phone are forwarded unchanged, so a null
 * location reaches the view model as null.
 */
package com.kakao.consignment.presentation.view.activity

import com.kakao.consignment.domain.model.api.LocationRequest
import com.kakao.consignment.presentation.viewmodel.ConsignHomeViewModel

internal class UpdateDestinationRef(
    private val viewModel: ConsignHomeViewModel
) : (LocationRequest?, String, ConsignHomeViewModel.Phone) -> Unit {
    override fun invoke(locationRequest: LocationRequest?, addressDetail: String, phone: ConsignHomeViewModel.Phone) {
        this.viewModel.updateDestination(locationRequest, addressDetail, phone)
    }
}
