/*
 * Holds SignPaymentMethodState and fills it with the payment providers fetched from
 * PaymentService. The service cache is invalidated when the view model is created and again by
 * prepareConnectKakaoPay.
 */
package app.sign

import app.koin4.HomeKoin
import app.paymentmethod.repository.PaymentService
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.kakao.t.presentation.sign.SignPaymentMethodState

class SignPaymentMethodViewModel(
    initialState: SignPaymentMethodState,
    private val paymentMethodRepository: PaymentService
) : MavericksViewModel<SignPaymentMethodState>(initialState) {
    init {
        paymentMethodRepository.invalidateCache()
    }

    fun getMethods() {
        // execute runs this block and passes each Async result (loading, success or failure) to
        // the reducer, and copy(it) stores that Async in the state's first constructor parameter.
        suspend {
            paymentMethodRepository.getPaymentProviders(null, null)
        }.execute { copy(it) }
    }

    fun prepareConnectKakaoPay() {
        paymentMethodRepository.invalidateCache()
    }

    /**
     * Mavericks calls create to build the view model, and the PaymentService comes from the root
     * scope of the HomeKoin instance.
     */
    companion object : MavericksViewModelFactory<SignPaymentMethodViewModel, SignPaymentMethodState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: SignPaymentMethodState
        ): SignPaymentMethodViewModel = SignPaymentMethodViewModel(
            state,
            HomeKoin.homeKoinInstance.koin.scopeRegistry.rootScope.get<PaymentService>()
        )
    }
}
