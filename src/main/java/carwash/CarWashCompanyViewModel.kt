package carwash

import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.kakao.parking.domain.model.CarWash

/**
 * State of the car-wash company screen: the car wash whose company is shown.
 */
data class CarWashCompanyState(
    val carWash: CarWash,
) : MavericksState {
    constructor(args: CarWashCompanyArgs) : this(carWash = args.carWash)
}

/**
 * The company screen only shows what its args carry; it loads nothing.
 */
class CarWashCompanyViewModel(
    initialState: CarWashCompanyState,
) : MavericksViewModel<CarWashCompanyState>(initialState)
