/*
 * Exposes the view model's updatePhoneNumber as a three-argument function value. The isOrigin
 * flag, the phone number string and the PhoneOwner are passed in the same order.
 */
package com.kakao.consignment.presentation.view.activity

import com.kakao.consignment.presentation.viewmodel.ConsignHomeViewModel

internal class UpdatePhoneNumberRef(
    private val viewModel: ConsignHomeViewModel
) : (Boolean, String, ConsignHomeViewModel.PhoneOwner) -> Unit {
    override fun invoke(isOrigin: Boolean, phoneNumber: String, phoneState: ConsignHomeViewModel.PhoneOwner) {
        this.viewModel.updatePhoneNumber(isOrigin, phoneNumber, phoneState)
    }
}
