package com.kakao.logistics.feature.order.address.requestaddress

import M5.b_2
import M5.d0_2
import M5.u_2
import app.ui.common3.AddressValidation
import app.ui.common3.ValidationResult
import com.kakao.logistics.domain.model.order.FillOutAddressSteps
import user.model.User

data class RequestAddressState(
    val addressType: RequestAddressDialog.AddressType,
    val departureValidation: AddressValidation = AddressValidation(),
    val destinationValidation: AddressValidation = AddressValidation(),
    val myUserInfo: b_2<User> = d0_2,
    val fillOutAddressStepsVo: FillOutAddressSteps? = null,
) : u_2 {

    /**
     * Only the address type comes from the dialog args. Both validations start as defaults and
     * user info starts as d0_2.
     */
    constructor(args: RequestAddressDialog.RequestAddressDialogArgs) : this(args.addressType)

    // True when every address covered by the address type has a valid user name and phone
    val checkAllValidation = when (addressType) {
        RequestAddressDialog.AddressType.DEPARTURE -> listOf(departureValidation)
        RequestAddressDialog.AddressType.DESTINATION -> listOf(destinationValidation)
        // With BOTH, either side failing fails the whole check. For a single type, the other side
        // is ignored even when invalid.
        RequestAddressDialog.AddressType.BOTH -> listOf(departureValidation, destinationValidation)
    }.all {
        it.isValidationUserName() == ValidationResult.Success &&
            it.isValidationUserPhone() == ValidationResult.Success
    }
}
