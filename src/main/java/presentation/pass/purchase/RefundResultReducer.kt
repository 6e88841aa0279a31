/*
 * Reducer passed to Mavericks execute. It returns a copy of the state whose first constructor
 * parameter is replaced by the given Async refund result.
 */
package presentation.pass.purchase

import com.airbnb.mvrx.Async
import com.brisavik.newbike.domain.model.SuccessRefundLastTrip
import com.brisavik.newbike.presentation.pass.purchase.CompleteWithRefundableState

object RefundResultReducer: (CompleteWithRefundableState, Async<SuccessRefundLastTrip>) -> CompleteWithRefundableState{
    override fun invoke(state: CompleteWithRefundableState, async: Async<SuccessRefundLastTrip>) = state.copy(async)
}
