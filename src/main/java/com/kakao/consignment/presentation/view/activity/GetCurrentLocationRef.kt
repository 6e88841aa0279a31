/*
 * Exposes the view model's getCurrentLocation as a (Boolean) -> Unit function value and passes the
 * isOrigin flag through unchanged.
 */
package com.kakao.consignment.presentation.view.activity

import com.kakao.consignment.presentation.viewmodel.ConsignHomeViewModel

internal class GetCurrentLocationRef(
    private val viewModel: ConsignHomeViewModel
) : (Boolean) -> Unit {
    override fun invoke(isOrigin: Boolean) {
        this.viewModel.getCurrentLocation(isOrigin)
    }
}
