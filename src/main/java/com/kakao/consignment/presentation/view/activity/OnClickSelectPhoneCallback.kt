/*
 * Forwards a phone-selection click to the view-model, carrying whether it concerns the origin and
 * which ConsignHomeViewModel.Phone option was chosen.
 */
package com.kakao.consignment.presentation.view.activity

import com.kakao.consignment.presentation.viewmodel.ConsignHomeViewModel

class OnClickSelectPhoneCallback(private val viewModel: ConsignHomeViewModel) :
    (Boolean, ConsignHomeViewModel.Phone) -> Unit {
    override fun invoke(isOrigin: Boolean, phoneType: ConsignHomeViewModel.Phone) {
        viewModel.onClickSelectPhone(isOrigin, phoneType)
    }
}
