/*
 * Passes edited address-detail text to the view-model's updateTempAddressDetail, tagged with
 * whether it belongs to the origin.
 */
package com.kakao.consignment.presentation.view.activity

import com.kakao.consignment.presentation.viewmodel.ConsignHomeViewModel

class UpdateTempAddressDetailCallback(private val viewModel: ConsignHomeViewModel) : (Boolean, String) -> Unit {
    override fun invoke(isOrigin: Boolean, addressDetail: String) {
        viewModel.updateTempAddressDetail(isOrigin, addressDetail)
    }
}
