package com.kakao.logistics.feature.order.address.requestaddress

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.MavericksState
import app.ui.common3.AddressValidation
import app.ui.common3.ValidationResult
import com.kakao.logistics.domain.model.order.FillOutAddressSteps
import user.model.User

data class RequestAddressState(
    val addressType: RequestAddressDialog.AddressType,
    val departureValidation: AddressValidation = AddressValidation(),
    val destinationValidation: AddressValidation = AddressValidation(),
    val myUserInfo: Async<User> = Uninitialized,
    val fillOutAddressStepsVo: FillOutAddressSteps? = null,
) : MavericksState {

    /**
     * Only the address type comes from the dialog args. Both validations start as defaults and
     * user info starts as Uninitialized.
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
        it.isValidationUserName == ValidationResult.Success &&
            it.isValidationUserPhone == ValidationResult.Success
    }
}
