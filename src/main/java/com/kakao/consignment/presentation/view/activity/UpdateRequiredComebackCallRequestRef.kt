/*
 * Exposes the view model's updateRequiredComebackCallRequest as a (Boolean) -> Unit function value
 * and forwards the required flag unchanged.
 */
package com.kakao.consignment.presentation.view.activity

import com.kakao.consignment.presentation.viewmodel.ConsignHomeViewModel

internal class UpdateRequiredComebackCallRequestRef(
    private val viewModel: ConsignHomeViewModel
) : (Boolean) -> Unit {
    override fun invoke(required: Boolean) {
        this.viewModel.updateRequiredComebackCallRequest(required)
    }
}
