/*
 * Exposes ConsignHomeViewModel.showCallRequestInfoDialog as a () -> Unit function object,
 * forwarding each call to the view model unchanged.
 */
package com.kakao.consignment.presentation.view.activity

import com.kakao.consignment.presentation.viewmodel.ConsignHomeViewModel

class ShowCallRequestInfoDialogReference(private val viewModel: ConsignHomeViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.showCallRequestInfoDialog()
    }
}
