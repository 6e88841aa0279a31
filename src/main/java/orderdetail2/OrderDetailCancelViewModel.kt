/*
 * Drives the order-cancellation screen through a Mavericks state holder. Creating the view model
 * at once requests the cancel reasons for the state's order, and the result lands in
 * cancelReasons. The setters update the selected reason and free text, and cancel builds a request
 * from the loaded fee plus that selection before calling the repository. The companion factory
 * takes the repository from Koin.
 */
package orderdetail2

import activecount.OrderRepository
import app.base.viewmodel.BaseViewModel
import app.koin.holder.LogisticsKoin
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.kakao.logistics.data.source.remote.model.CancellationFeeDto
import com.kakao.logistics.domain.model.order.CancelReasons
import com.kakao.logistics.feature.orderdetail.cancel.OrderDetailCancelState

class OrderDetailCancelViewModel(
    initialState: OrderDetailCancelState,
    private val orderRepository: OrderRepository
) : BaseViewModel<OrderDetailCancelState>(initialState) {

    init {
        fetchCancelReasons()
    }

    private fun fetchCancelReasons() {
        // Uses the order id from the state at construction; execute stores Loading, then Success
        // or Fail, in cancelReasons.
        withState { state ->
            suspend {
                orderRepository.getCancelReasons(state.orderId)
            }.execute { copy(cancelReasons = it) }
        }
    }

    fun cancel() {
        withState { state ->
            state.cancelReasons()?.let { model ->
                val cancellationFee = model.cancellationFee
                suspend {
                    val result = CancellationFeeDto(
                        cancellation_fee = cancellationFee,
                        cancel_reason = state.selectedReason?.type,
                        // The free-text reason is only sent for the "etc" type
                        cancel_reason_text = if (state.selectedReason?.type == "etc") state.reasonText else null
                    )
                    // Loading, success and failure of this call are all recorded in cancelOrder.
                    checkNotNull(orderRepository.cancelOrder(state.orderId, result))
                }.execute { copy(cancelOrder = it) }
            }
        }
    }

    fun setReasonText(text: String) {
        setState { copy(reasonText = text) }
    }

    fun setSelectedReason(reason: CancelReasons.Reason?) {
        // Choosing a reason clears any typed text, so text entered under one reason never carries
        // over to another.
        setState { copy(reasonText = "", selectedReason = reason) }
    }

    companion object : MavericksViewModelFactory<OrderDetailCancelViewModel, OrderDetailCancelState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: OrderDetailCancelState
        ): OrderDetailCancelViewModel {
            val orderRepository =
                LogisticsKoin.logisticsKoinInstance.koin.get<OrderRepository>()
            return OrderDetailCancelViewModel(state, orderRepository)
        }
    }
}
