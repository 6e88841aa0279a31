/*
 * Exposes ConsignHomeViewModel.createCallRequest as a () -> Unit function object that can be
 * passed as a callback.
 */
package com.kakao.consignment.presentation.view.activity

import com.kakao.consignment.presentation.viewmodel.ConsignHomeViewModel

class CreateCallRequestReference(private val viewModel: ConsignHomeViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.createCallRequest()
    }
}
