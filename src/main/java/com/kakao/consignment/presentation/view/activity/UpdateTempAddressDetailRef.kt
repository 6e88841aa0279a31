/*
 * Exposes the view model's updateTempAddressDetail as a (Boolean, String) -> Unit function value
 * and forwards isOrigin and the address detail text unchanged.
 */
package com.kakao.consignment.presentation.view.activity

import com.kakao.consignment.presentation.viewmodel.ConsignHomeViewModel

internal class UpdateTempAddressDetailRef(
    private val viewModel: ConsignHomeViewModel
) : (Boolean, String) -> Unit {
    override fun invoke(isOrigin: Boolean, addressDetail: String) {
        this.viewModel.updateTempAddressDetail(isOrigin, addressDetail)
    }
}
