package ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import app.taxi.call.AppointedReservationViewModel
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.compose.collectAsState
import com.kakao.taxi.model.AppointedReservationValues
import com.kakao.taxi.presentation.viewmodel.AppointedReservationState

/**
 * Adding a value forces every exhaustive when over this type to handle it.
 */
enum class AvailabilityState {
    NONE,
    AVAILABLE,
    NOT_AVAILABLE,
    ERROR;
}

/**
 * Whether the appointed reservation is offered for the home's ride type: NONE while the call
 * properties load, ERROR when they fail, NOT_AVAILABLE when they hold no reservation details for
 * the ride type (taxi or pet).
 */
@Composable
fun checkServiceAvailable(viewModel: AppointedReservationViewModel): AvailabilityState {
    val properties by viewModel.collectAsState(AppointedReservationState::appointedReservationProperties)
    val isFromPet by viewModel.collectAsState { it.state.isFromPet }
    return when (val current = properties) {
        is Success -> {
            val reservation: AppointedReservationValues? = current().reservation
            val detail = if (isFromPet) reservation?.pet else reservation?.taxi
            if (detail != null) AvailabilityState.AVAILABLE else AvailabilityState.NOT_AVAILABLE
        }
        is Fail -> AvailabilityState.ERROR
        else -> AvailabilityState.NONE
    }
}
