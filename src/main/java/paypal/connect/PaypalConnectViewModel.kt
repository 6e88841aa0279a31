/*
 * Mavericks view model that hands a PayPal client token to a Braintree callback and registers a
 * PayPal nonce with the payment service. Token fetches pass through a SequentialRunner and a
 * cached field, so later calls reuse the first successful token. Registration runs through
 * execute, which writes its async result into tokenRegister. The companion factory gets
 * PaymentService from Koin.
 */
package paypal.connect

import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.braintreepayments.api.ClientTokenCallback
import app.flow.SequentialRunner
import app.koin.KoinManager
import app.paymentmethod.repository.PaymentService
import com.kakao.t.platformcore.presenter.paypal.PaypalConnectState
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

class PaypalConnectViewModel(
    private val paymentMethodRepository: PaymentService,
    state: PaypalConnectState
) : MavericksViewModel<PaypalConnectState>(state) {

    private val requestQueue = SequentialRunner()
    /**
     * Stays null until a fetch succeeds, so a failed fetch is retried on the next call.
     */
    private var cachedClientToken: String? = null

    fun fetchClientToken(callback: ClientTokenCallback) {
        viewModelScope.launch {
            try {
                // Requests run one after another, so the token is fetched at most once
                val clientToken = requestQueue.afterPrevious {
                    (cachedClientToken ?: paymentMethodRepository.getPaypalClientToken()).also {
                        cachedClientToken = it
                    }
                }
                callback.onSuccess(clientToken)
            } catch (e: CancellationException) {
                callback.onFailure(e)
                throw e
            } catch (e: Exception) {
                callback.onFailure(e)
            }
        }
    }

    fun registerPaypal(paypalNonce: String) {
        suspend {
            paymentMethodRepository.registerPaypal(nonce = paypalNonce)
            // Skipped if registration throws; execute then stores the failure.
            paymentMethodRepository.invalidateCache()
        }.execute { copy(tokenRegister = it) }
    }

    companion object : MavericksViewModelFactory<PaypalConnectViewModel, PaypalConnectState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: PaypalConnectState
        ): PaypalConnectViewModel {
            val ioc = KoinManager.koin
            return PaypalConnectViewModel(
                paymentMethodRepository = ioc.get(),
                state = state
            )
        }
    }
}
