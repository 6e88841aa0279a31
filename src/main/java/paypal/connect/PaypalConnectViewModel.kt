package paypal.connect

import M5.K_2
import M5.P_2
import M5.g0_2
import P5.x_2
import app.flow.SequentialRunner
import app.koin.KoinManager
import app.paymentmethod.repository.PaymentService
import com.kakao.t.platformcore.presenter.paypal.PaypalConnectState
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

class PaypalConnectViewModel(
    private val paymentMethodRepository: PaymentService,
    state: PaypalConnectState
) : K_2<PaypalConnectState>(state) {

    private val requestQueue = SequentialRunner()
    private var cachedClientToken: String? = null

    fun fetchClientToken(callback: x_2) {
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
            paymentMethodRepository.registerPaypal(paypalNonce = paypalNonce)
            // Runs only after registration succeeds; if registration throws, the cache is left as
            // is.
            paymentMethodRepository.invalidateCache()
        }.execute { copy(it) }
    }

    companion object : P_2<PaypalConnectViewModel, PaypalConnectState> {
        override fun create(
            viewModelContext: g0_2,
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
