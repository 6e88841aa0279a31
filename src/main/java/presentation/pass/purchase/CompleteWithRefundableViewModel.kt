/*
 * Tracks a request to refund the last trip made with a pass. The companion factory takes the
 * refund use case from the shared Koin container. requestRefund runs it as a suspending call, and
 * its results reach the state through RefundResultReducer.
 */
package presentation.pass.purchase

import app.plugin.di.BikeKoinHolder
import app.usecase5.RefundLastTripWithPassUseCase
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.brisavik.newbike.presentation.pass.purchase.CompleteWithRefundableState

class CompleteWithRefundableViewModel(
    initState: CompleteWithRefundableState,
    private val refundLastTripWithPass: RefundLastTripWithPassUseCase
) : MavericksViewModel<CompleteWithRefundableState>(initState) {
    fun requestRefund(passId: String, tripId: String) {
        // Mavericks execute sets Loading first, then Success or Fail, and the reducer copies each
        // stage into the state.
        suspend { refundLastTripWithPass(passId, tripId) }.execute { RefundResultReducer(this, it) }
    }

    companion object : MavericksViewModelFactory<CompleteWithRefundableViewModel, CompleteWithRefundableState> {
        override fun create(viewModelContext: ViewModelContext, state: CompleteWithRefundableState): CompleteWithRefundableViewModel = CompleteWithRefundableViewModel(
            initState = state,
            refundLastTripWithPass = BikeKoinHolder.bikeKoinInstance.koin.get()
        )
    }
}
