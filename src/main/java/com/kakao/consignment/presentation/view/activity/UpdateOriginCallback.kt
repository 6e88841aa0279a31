/*
 * Forwards an origin update to the view-model unchanged. The LocationRequest may be null, while
 * the function type always requires the address string and the Phone value.
 */
package com.kakao.consignment.presentation.view.activity

import com.kakao.consignment.domain.model.api.LocationRequest
import com.kakao.consignment.presentation.viewmodel.ConsignHomeViewModel

class UpdateOriginCallback(
    private val viewModel: ConsignHomeViewModel,
) : (LocationRequest?, String, ConsignHomeViewModel.Phone) -> Unit {
    override fun invoke(request: LocationRequest?, address: String, phone: ConsignHomeViewModel.Phone) {
        viewModel.updateOrigin(request, address, phone)
    }
}
