/*
 * Holds the coupon dialog state and fills it from a CouponRepository that the factory takes from
 * Koin. fetchCouponAvailable runs an availability lookup for a code, and registerCoupon runs a
 * registration for a code. Each one wraps its suspend call in execute, whose reducer stores the
 * wrapped result in its own state field.
 */
package coupon.content

import activecount.CouponRepository
import app.base.viewmodel.BaseViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.kakao.logistics.feature.orderdetail.coupon.share.CouponContentDialogState
import app.koin.holder.LogisticsKoin

class CouponContentViewModel(
    initialState: CouponContentDialogState,
    private val couponRepository: CouponRepository,
) : BaseViewModel<CouponContentDialogState>(initialState) {

    fun fetchCouponAvailable(code: String) {
        suspend {
            // Registration is allowed only when no available coupon comes back. Because orEmpty
            // turns a null response into an empty list, a null response also gives true.
            couponRepository.getAvailableCoupons(code).orEmpty().isEmpty()
        }.execute { isAbleToRegisterCoupon ->
            copy(isAbleToRegisterCoupon = isAbleToRegisterCoupon)
        }
    }

    fun registerCoupon(code: String) {
        suspend {
            couponRepository.registerCoupon(code)
        }.execute { request ->
            copy(registerRequest = request)
        }
    }

    companion object : MavericksViewModelFactory<CouponContentViewModel, CouponContentDialogState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: CouponContentDialogState
        ): CouponContentViewModel {
            // Mavericks builds the view model through this factory, so the repository comes from
            // the shared Koin container here rather than from constructor injection.
            val couponRepository = LogisticsKoin.logisticsKoinInstance.koin.get<CouponRepository>()

            return CouponContentViewModel(
                initialState = state,
                couponRepository = couponRepository
            )
        }
    }
}
