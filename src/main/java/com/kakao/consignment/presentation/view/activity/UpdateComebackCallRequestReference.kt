/*
 * Passes each Boolean it receives straight to
 * ConsignHomeViewModel.updateRequiredComebackCallRequest, so the update can be used as a (Boolean)
 * -> Unit callback.
 */
package com.kakao.consignment.presentation.view.activity

import com.kakao.consignment.presentation.viewmodel.ConsignHomeViewModel

class UpdateComebackCallRequestReference(private val viewModel: ConsignHomeViewModel) :
    (Boolean) -> Unit {
    override fun invoke(required: Boolean) {
        viewModel.updateRequiredComebackCallRequest(required)
    }
}
