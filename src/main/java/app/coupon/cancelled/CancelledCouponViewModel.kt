/*
 * Registers a coupon code and records the async outcome in screen state; the companion factory
 * pulls the repository from the Koin container.
 */
package app.coupon.cancelled

import activecount.CouponRepository
import app.base.viewmodel.BaseViewModel
import app.koin.holder.LogisticsKoin
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.kakao.logistics.feature.orderdetail.coupon.cancelled.CancelledCouponState

class CancelledCouponViewModel(
    initialState: CancelledCouponState,
    private val couponRepository: CouponRepository,
) : BaseViewModel<CancelledCouponState>(initialState) {
    fun registerCoupon(code: String) {
        // execute runs the suspending call and invokes the reducer with its Async status, first
        // Loading and then Success or Fail, each stored through the state's first copy parameter.
        suspend { couponRepository.registerCoupon(code) }.execute {
            copy(it)
        }
    }

    companion object : MavericksViewModelFactory<CancelledCouponViewModel, CancelledCouponState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: CancelledCouponState,
        ): CancelledCouponViewModel = CancelledCouponViewModel(
            initialState = state,
            couponRepository = LogisticsKoin.logisticsKoinInstance.koin.get(),
        )
    }
}
