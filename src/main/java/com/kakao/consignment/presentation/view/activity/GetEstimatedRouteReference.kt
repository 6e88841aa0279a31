/*
 * Exposes ConsignHomeViewModel.getEstimatedRoute as a () -> Unit function object, forwarding each
 * invocation to the view model unchanged.
 */
package com.kakao.consignment.presentation.view.activity

import com.kakao.consignment.presentation.viewmodel.ConsignHomeViewModel

class GetEstimatedRouteReference(private val viewModel: ConsignHomeViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.getEstimatedRoute()
    }
}
