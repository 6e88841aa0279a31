/*
 * Mavericks state that holds the one CarWash the company screen displays, filled from its args.
 */
package com.kakao.parking.presentation.carWash

import carwash.CarWashCompanyArgs
import com.airbnb.mvrx.MavericksState
import com.kakao.parking.domain.model.CarWash

data class CarWashCompanyState(val carWash: CarWash) : MavericksState {
    constructor(args: CarWashCompanyArgs) : this(args.carWash)
}
