/*
 * Function object forwarding the origin flag and detail text, in that order, to the view model's
 * updateTempAddressDetail.
 */
package com.kakao.consignment.presentation.view.activity

import com.kakao.consignment.presentation.viewmodel.ConsignHomeViewModel

class UpdateTempAddressDetailReference(
    private val viewModel: ConsignHomeViewModel,
) : (Boolean, String) -> Unit {
    override fun invoke(isOrigin: Boolean, detail: String) {
        viewModel.updateTempAddressDetail(isOrigin, detail)
    }
}
