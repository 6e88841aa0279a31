package com.kakao.rentcar.rental.presentation.driver.add

import app.mavericks.UiState
import driver.AddDriverActivityArgs

data class AddDriverState(
    val dateOfBirth: String? = null,
    val name: String? = null,
    val phone: String? = null
) : UiState {
    /**
     * Prefills fields entered earlier. They are null when adding a new driver.
     */
    constructor(args: AddDriverActivityArgs) : this(
        dateOfBirth = args.dateOfBirth,
        name = args.name,
        phone = args.phone
    )
}
