/*
 * Mavericks view model that marks product notices as read through OrderRepository and keeps the
 * call's progress in NoticeState. setReadProductNotice wraps the suspending repository call and
 * runs it with execute, and NoticeStateReducer copies each Async value into the state.
 */
package app.notice.viewmodel

import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import activecount.OrderRepository
import app.base.viewmodel.BaseViewModel
import com.kakao.logistics.feature.notice.NoticeState
import app.koin.holder.LogisticsKoin

class NoticeViewModel(
    initialState: NoticeState,
    private val orderRepository: OrderRepository,
) : BaseViewModel<NoticeState>(initialState) {

    fun setReadProductNotice() {
        suspend { orderRepository.setReadProductNotice() }.execute(reducer = NoticeStateReducer)
    }

    companion object Factory : MavericksViewModelFactory<NoticeViewModel, NoticeState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: NoticeState,
        ): NoticeViewModel {
            // The repository comes from the LogisticsKoin container, not from ConsignKoinHolder.
            val orderRepository = LogisticsKoin.logisticsKoinInstance.koin.get<OrderRepository>()

            return NoticeViewModel(
                state, orderRepository,
            )
        }
    }
}
