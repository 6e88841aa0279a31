/*
 * Exposes the view model's onClickSelectPhone as a two-argument function value and passes isOrigin
 * and the chosen Phone through unchanged.
 */
package com.kakao.consignment.presentation.view.activity

import com.kakao.consignment.presentation.viewmodel.ConsignHomeViewModel

internal class OnClickSelectPhoneRef(
    private val viewModel: ConsignHomeViewModel
) : (Boolean, ConsignHomeViewModel.Phone) -> Unit {
    override fun invoke(isOrigin: Boolean, phone: ConsignHomeViewModel.Phone) {
        this.viewModel.onClickSelectPhone(isOrigin, phone)
    }
}
