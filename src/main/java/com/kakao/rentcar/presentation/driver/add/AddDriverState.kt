/*
 * Holds the driver's date of birth, name and phone for the add-driver flow, seeded from the
 * activity args.
 */
package com.kakao.rentcar.presentation.driver.add

import com.airbnb.mvrx.MavericksState
import driver.AddDriverActivityArgs

data class AddDriverState(
    val dateOfBirth: String? = null,
    val name: String? = null,
    val phone: String? = null
) : MavericksState {

    constructor(args: AddDriverActivityArgs) : this(
        dateOfBirth = args.dateOfBirth,
        name = args.name,
        phone = args.phone
    )
}
