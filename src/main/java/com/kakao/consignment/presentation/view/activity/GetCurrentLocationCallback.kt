/*
 * Forwards a location request to the view-model, passing through whether a click triggered it.
 */
package com.kakao.consignment.presentation.view.activity

import com.kakao.consignment.presentation.viewmodel.ConsignHomeViewModel

class GetCurrentLocationCallback(private val viewModel: ConsignHomeViewModel) : (Boolean) -> Unit {
    override fun invoke(fromClick: Boolean) {
        viewModel.getCurrentLocation(fromClick)
    }
}
