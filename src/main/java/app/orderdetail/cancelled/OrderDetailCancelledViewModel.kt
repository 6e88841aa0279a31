/*
 * Holds the cancelled-order state and loads a coupon template into it. fetchCouponTemplate runs a
 * suspend repository call through the base view model's execute, and the reducer copies the result
 * into couponTemplate. The companion factory gets the repository from the LogisticsKoin container.
 */
package app.orderdetail.cancelled

import activecount.OrderRepository
import app.base.viewmodel.BaseViewModel
import app.koin.holder.LogisticsKoin
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.kakao.logistics.feature.orderdetail.cancelled.OrderDetailCancelledState

class OrderDetailCancelledViewModel(
    initialState: OrderDetailCancelledState,
    private val orderRepository: OrderRepository,
) : BaseViewModel<OrderDetailCancelledState>(initialState) {

    fun fetchCouponTemplate(orderId: String) {
        suspend {
            // The template is requested with the fixed key "matching_failed". checkNotNull turns a
            // null result into an IllegalStateException, so execute gets a failure rather than a
            // null value.
            checkNotNull(orderRepository.getCouponTemplate("matching_failed", orderId))
        }.execute { copy(couponTemplate = it) }
    }

    companion object : MavericksViewModelFactory<OrderDetailCancelledViewModel, OrderDetailCancelledState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: OrderDetailCancelledState
        ): OrderDetailCancelledViewModel = OrderDetailCancelledViewModel(
            initialState = state,
            orderRepository = LogisticsKoin.logisticsKoinInstance.koin.get()
        )
    }
}
