/*
 * Tracks whether the order status panel on the map is collapsed and whether its up-call card is
 * expanded, and recomputes both whenever the order or the not-found location flag changes.
 * updateOrder and updateNotFoundFlexerLocation wrap their values in Success, which fires the
 * onEach subscription set up in init, which then calls updateViewItems. The state keeps the last
 * quick status and last up-call status seen, so a recompute keeps the user's toggles unless one of
 * those statuses has changed. The companion factory takes DeliveryStatusMapper from the shared
 * Koin container.
 */
package app.orderdetail

import app.base.viewmodel.BaseViewModel
import app.delivery.status.DeliveryStatusMapper
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.kakao.logistics.domain.model.order.Order
import com.kakao.logistics.feature.orderdetail.map.OrderDetailMapStatusState
import delivery2.DispatchStatus
import app.koin.holder.LogisticsKoin

class OrderDetailMapStatusViewModel(
    initialState: OrderDetailMapStatusState,
    private val statusMapper: DeliveryStatusMapper
) : BaseViewModel<OrderDetailMapStatusState>(initialState) {

    init {
        onEach(
            OrderDetailMapStatusState::order,
            OrderDetailMapStatusState::isNotFoundFlexerLocation
        ) { _, _ -> updateViewItems() }
    }

    fun toggleCollapsed() {
        // A null isCollapsed counts as false, so the first toggle sets it to true.
        setState { copy(isCollapsed = !(isCollapsed ?: false)) }
    }

    fun toggleUpCallCard() {
        setState { copy(isUpCallCardExpanded = !(isUpCallCardExpanded ?: false)) }
    }

    fun updateNotFoundFlexerLocation(notFoundFlexerLocation: Boolean) {
        setState { copy(isNotFoundFlexerLocation = Success(notFoundFlexerLocation)) }
    }

    fun updateOrder(order: Order) {
        setState { copy(order = Success(order)) }
    }

    fun updateViewItems() {
        withState { state ->
            val order = state.order() ?: return@withState
            val currentQuickStatus = statusMapper.getCurrentQuickStatus(order)
            // Keep the user's choice while neither the order status nor the up-call status has changed
            val isCollapsed =
                if (state.lastOrderStatus == currentQuickStatus && state.lastUpCallStatus == order.upCall?.status) {
                    state.isCollapsed
                } else {
                    // Partner orders are always expanded when a status change resets the panel.
                    if (order.isPartnerOrder) {
                        false
                    } else {
                        // Other orders start expanded only in these six statuses. For example,
                        // DROP_END is in the list, so contains is true and isCollapsed is false. A
                        // status missing from the list gives true, a collapsed panel.
                        !listOf(
                            DispatchStatus.RESERVED,
                            DispatchStatus.MATCHING,
                            DispatchStatus.MATCHING_RETRY,
                            DispatchStatus.MATCHING_DELAY,
                            DispatchStatus.PICK_UP_DELAY,
                            DispatchStatus.DROP_END
                        ).contains(currentQuickStatus)
                    }
                }

            // Writes values taken from the withState snapshot. It records the current statuses so
            // that the next call can tell whether anything changed.
            setState {
                copy(
                    isCollapsed = isCollapsed,
                    isUpCallCardExpanded = if (state.lastOrderStatus == currentQuickStatus && state.lastUpCallStatus == order.upCall?.status) {
                        state.isUpCallCardExpanded
                    } else {
                        // After a status change, the card opens only for an ACTIVE up-call. A
                        // missing upCall compares as null and gives false.
                        order.upCall?.status == Order.UpCallStatus.ACTIVE
                    },
                    lastOrderStatus = currentQuickStatus,
                    lastUpCallStatus = order.upCall?.status,
                )
            }
        }
    }

    companion object :
        MavericksViewModelFactory<OrderDetailMapStatusViewModel, OrderDetailMapStatusState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: OrderDetailMapStatusState
        ): OrderDetailMapStatusViewModel {
            // statusMapper is resolved from this container at creation time, not from the
            // ViewModelContext.
            val koin = LogisticsKoin.logisticsKoinInstance.koin
            return OrderDetailMapStatusViewModel(
                initialState = state,
                statusMapper = koin.get()
            )
        }
    }
}
