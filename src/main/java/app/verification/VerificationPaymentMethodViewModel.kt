/*
 * Loads payment providers into the verification state through a PaymentService that the companion
 * factory gets from Koin. The repository cache is invalidated once when the view model is created
 * and again on each prepareConnectKakaoPay call.
 */
package app.verification

import app.koin4.HomeKoin
import app.paymentmethod.repository.PaymentService
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.kakao.t.presentation.verification.VerificationPaymentMethodState

class VerificationPaymentMethodViewModel(
    initialState: VerificationPaymentMethodState,
    private val paymentMethodRepository: PaymentService,
) : MavericksViewModel<VerificationPaymentMethodState>(initialState) {

    init {
        paymentMethodRepository.invalidateCache()
    }

    fun getMethods() {
        // execute wraps the call's result as Loading, then Success or Fail. copy(it) passes that
        // result positionally, so it lands in the state's first constructor property.
        suspend {
            paymentMethodRepository.getPaymentProviders(null, null)
        }.execute {
            copy(it)
        }
    }

    /**
     * 카카오 페이 연결을 위한 사전 작업 수행
     *
     */
    fun prepareConnectKakaoPay() {
        paymentMethodRepository.invalidateCache()
    }

    companion object : MavericksViewModelFactory<VerificationPaymentMethodViewModel, VerificationPaymentMethodState> {
        /**
         * Mavericks calls this factory to build the view model.
         */
        override fun create(
            viewModelContext: ViewModelContext,
            state: VerificationPaymentMethodState
        ): VerificationPaymentMethodViewModel = VerificationPaymentMethodViewModel(
            state,
            HomeKoin.homeKoinInstance.koin.get<PaymentService>()
        )
    }
}
