/*
 * Function object of type (Boolean) -> Unit that hands its origin flag straight to the view
 * model's getCurrentLocation.
 */
package com.kakao.consignment.presentation.view.activity

import com.kakao.consignment.presentation.viewmodel.ConsignHomeViewModel

class GetCurrentLocationReference(
    private val viewModel: ConsignHomeViewModel,
) : (Boolean) -> Unit {
    override fun invoke(isOrigin: Boolean) {
        viewModel.getCurrentLocation(isOrigin)
    }
}
