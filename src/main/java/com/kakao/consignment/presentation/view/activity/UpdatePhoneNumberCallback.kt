/*
 * Passes an edited phone number to the view-model together with the origin flag and the PhoneOwner
 * value, keeping updatePhoneNumber's argument order.
 */
package com.kakao.consignment.presentation.view.activity

import com.kakao.consignment.presentation.viewmodel.ConsignHomeViewModel

class UpdatePhoneNumberCallback(private val viewModel: ConsignHomeViewModel) :
    (Boolean, String, ConsignHomeViewModel.PhoneOwner) -> Unit {
    override fun invoke(isOrigin: Boolean, phoneNumber: String, phoneState: ConsignHomeViewModel.PhoneOwner) {
        viewModel.updatePhoneNumber(isOrigin, phoneNumber, phoneState)
    }
}
