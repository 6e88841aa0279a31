/*
 * Holds the in-booking screen's InBookingState in a BaseViewModel. The companion object is the
 * Mavericks factory, so the framework builds the view model from the initial state it supplies,
 * with no other dependencies.
 */
package app.inbooking

import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.kakao.rentcar.rental.presentation.inbooking.InBookingState
import app.concurrency.BaseViewModel

class InBookingViewModel(
    initState: InBookingState,
) : BaseViewModel<InBookingState>(initState) {

    companion object : MavericksViewModelFactory<InBookingViewModel, InBookingState> {
        override fun create(viewModelContext: ViewModelContext, state: InBookingState): InBookingViewModel =
            InBookingViewModel(
                initState = state,
            )
    }
}
