/*
 * Three-argument function object that forwards a nullable location request, text and phone to the
 * view model's updateDestination unchanged and in the same order.
 */
package com.kakao.consignment.presentation.view.activity

import com.kakao.consignment.domain.model.api.LocationRequest
import com.kakao.consignment.presentation.viewmodel.ConsignHomeViewModel

class UpdateDestinationReference(
    private val viewModel: ConsignHomeViewModel,
) : (LocationRequest?, String, ConsignHomeViewModel.Phone) -> Unit {
    override fun invoke(request: LocationRequest?, text: String, phone: ConsignHomeViewModel.Phone) {
        viewModel.updateDestination(request, text, phone)
    }
}
