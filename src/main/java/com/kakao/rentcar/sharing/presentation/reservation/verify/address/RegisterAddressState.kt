/*
 * Holds the prefilled address fields and the progress of the registration request.
 */
package com.kakao.rentcar.sharing.presentation.reservation.verify.address

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.kakao.rentcar.common.domain.entity.Driver
import app.rentcar.registeraddress.RegisterAddressArgs

data class RegisterAddressState(
    val initialBasicAddress: String?,
    val initialDetailAddress: String?,
    val registerAddressAsync: Async<Driver.Address> = Uninitialized
) : MavericksState {
    /**
     * Mavericks builds the initial state from the fragment args here. With no address both initial
     * fields are null, and the request always starts Uninitialized.
     */
    constructor(args: RegisterAddressArgs) : this(
        initialBasicAddress = args.address?.basicAddress,
        initialDetailAddress = args.address?.detailAddress,
    )
}
